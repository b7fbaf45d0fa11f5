package com.calreren.sdk.android;

/**
 * The build constants that the Android build generates for the SDK module; the Maven build has
 * no such step, so they stand here for a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
