package com.calreren.sdk.ui;

/**
 * Companion of JGOLayoutGravity, as Kotlin declares it: no members of its own.
 */
public final class JGOLayoutGravityCompanion {
}
