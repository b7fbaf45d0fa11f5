/*
 * Lists the kinds of content a form text field can declare, from names and postal addresses to
 * passwords and one-time codes, with NONE as its own choice. getEntries returns them in
 * declaration order, and Companion holds one ContentTypeCompanion instance.
 */
package com.calreren.sdk.box.params;

import app.box.layout.ContentTypeCompanion;

public enum JGOFormTextAttributes$ContentType {
    NONE,
    USERNAME,
    CURRENT_PASSWORD,
    PHONE,
    POSTAL_CODE,
    NAME,
    GIVEN_NAME,
    FAMILY_NAME,
    EMAIL,
    FULL_STREET_ADDRESS,
    STREET_ADDRESS_LINE_1,
    STREET_ADDRESS_LINE_2,
    ADDRESS_LOCALITY,
    ADDRESS_REGION,
    COUNTRY,
    ONE_TIME_PASSWORD;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final ContentTypeCompanion Companion = new ContentTypeCompanion();

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
