/*
 * Two document side constants, FRONT then BACK, also exposed in that order as Kotlin EnumEntries.
 */
package com.calreren.sdk.integration.idcomply;

/**
 * The side of a document
 */
public enum JGOIDComplyDocumentSide {
	FRONT,
	BACK;

	public static kotlin.enums.EnumEntries getEntries() {
		return ENTRIES;
	}

	private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
