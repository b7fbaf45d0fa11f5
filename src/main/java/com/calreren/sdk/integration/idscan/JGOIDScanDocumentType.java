/*
 * Eight document type constants; the EnumEntries list from getEntries keeps their declaration
 * order, DL first and Barcode last.
 */
package com.calreren.sdk.integration.idscan;

public enum JGOIDScanDocumentType {
	DL,
	IC,
	Passport,
	PassportCard,
	GreenCard,
	InternationalId,
	EmploymentAuthorization,
	Barcode;

	public static kotlin.enums.EnumEntries getEntries() {
		return ENTRIES;
	}

	private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
