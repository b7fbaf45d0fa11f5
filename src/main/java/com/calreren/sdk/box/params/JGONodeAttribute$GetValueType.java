package com.calreren.sdk.box.params;

/**
 * Package-private, so only code in this package can name these modes.
 */
enum JGONodeAttribute$GetValueType {
    EVAL,
    CACHED_VALUE,
    EVAL_IF_NEEDED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
