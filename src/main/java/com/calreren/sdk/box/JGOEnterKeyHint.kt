package com.calreren.sdk.box

/**
 * The action the keyboard's enter key shows for a text field; NONE keeps the keyboard's default.
 */
enum class JGOEnterKeyHint {
    NONE,
    GO,
    SEND,
    SEARCH,
}
