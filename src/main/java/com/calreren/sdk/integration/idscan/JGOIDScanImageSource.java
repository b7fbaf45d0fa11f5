/*
 * Two image source constants, camera and upload; the names are lowercase, so name() returns them
 * exactly as written, and getEntries lists them in that order.
 */
package com.calreren.sdk.integration.idscan;

public enum JGOIDScanImageSource {
	camera,
	upload;

	public static kotlin.enums.EnumEntries getEntries() {
		return ENTRIES;
	}

	private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
