/*
 * Six step constants from front to pdf; name() returns them lowercase as written, and getEntries
 * lists them in declaration order.
 */
package com.calreren.sdk.integration.idscan;

public enum JGOIDScanStepType {
	front,
	back,
	face,
	mrz,
	barcode,
	pdf;

	public static kotlin.enums.EnumEntries getEntries() {
		return ENTRIES;
	}

	private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
