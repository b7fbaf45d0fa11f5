/*
 * Two constants, ADD and SUBTRACT, with getEntries returning a cached EnumEntries in declaration
 * order.
 */
package com.calreren.sdk.jslite;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum JGOJsLiteVisitorDelegate$AdditiveExpression {
    ADD,
    SUBTRACT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
