/*
 * Lists the six token kinds a parser produces, from doctype to end of file, with an entry list
 * built once from values().
 */
package com.fleeksoft.ksoup.parser;

public enum Token$TokenType {
    Doctype,
    StartTag,
    EndTag,
    Comment,
    Character,
    EOF;

    private static final enums.EnumEntryList $ENTRIES = kotlin.enums.a_2.a(values());

    private Token$TokenType() {
    }

    public static enums.EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
