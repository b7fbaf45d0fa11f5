package com.calreren.sdk.integration.idcomply;

/**
 * The side of a document
 */
public enum JGOIDComplyDocumentSide {
	FRONT,
	BACK;

	/**
	 * Returns FRONT then BACK, following declaration order.
	 */
	public static enumentries.EnumEntryList getEntries() {
		return ENTRIES;
	}

	private static final enumentries.EnumEntryList ENTRIES = kotlin.enums.a_2.a(values());

}
