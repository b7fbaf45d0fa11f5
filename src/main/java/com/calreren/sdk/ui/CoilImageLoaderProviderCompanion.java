package com.calreren.sdk.ui;

/**
 * Companion of JGODatePickerMode, as Kotlin declares it: no members of its own.
 */
public final class CoilImageLoaderProviderCompanion {
}
