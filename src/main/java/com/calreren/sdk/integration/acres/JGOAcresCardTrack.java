/*
 * Two card track constants, ONE then TWO, also exposed in that order as a Kotlin EnumEntries list.
 */
package com.calreren.sdk.integration.acres;

/**
* The track of a card
*/
public enum JGOAcresCardTrack {
	ONE,
	TWO;

	public static kotlin.enums.EnumEntries getEntries() {
		return ENTRIES;
	}

	private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
