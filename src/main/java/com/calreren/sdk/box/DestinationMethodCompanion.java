package com.calreren.sdk.box;

/**
 * Companion of JGOWebviewBox.Destination.Method, as Kotlin declares it: no members of its own.
 */
public final class DestinationMethodCompanion {
}
