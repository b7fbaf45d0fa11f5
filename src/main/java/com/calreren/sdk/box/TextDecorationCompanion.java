package com.calreren.sdk.box;

/**
 * Companion of JGOTextBox.TextDecoration, as Kotlin declares it: no members of its own.
 */
public final class TextDecorationCompanion {
}
