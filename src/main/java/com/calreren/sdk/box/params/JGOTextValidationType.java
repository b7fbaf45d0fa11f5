/*
 * Names the kinds of text validation rule, each paired with a camel-case JSON value.
 */
package com.calreren.sdk.box.params;

import app.box.layout.StyleConstants;

public enum JGOTextValidationType {
    MINLENGTH("minLength"),
    MAXLENGTH("maxLength"),
    MINVALUE("minValue"),
    MAXVALUE("maxValue"),
    REQUIRED("required"),
    ALLOWED("allowed"),
    REGEX("regex"),
    MATCHES("matches");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final StyleConstants Companion = new StyleConstants();
    private final String jsonValue;

    JGOTextValidationType(String str) {
        this.jsonValue = str;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * There is no toString override, so toString gives the constant name, such as MINLENGTH; code
     * writing JSON must call this method to get "minLength".
     */
    public final String getJsonValue() {
        return this.jsonValue;
    }
}
