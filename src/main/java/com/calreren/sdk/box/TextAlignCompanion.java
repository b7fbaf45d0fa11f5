package com.calreren.sdk.box;

/**
 * Companion of JGOTextBox.TextAlign, as Kotlin declares it: no members of its own.
 */
public final class TextAlignCompanion {
}
