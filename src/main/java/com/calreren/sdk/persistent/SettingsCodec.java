package com.calreren.sdk.persistent;

/**
 * Declares an empty final class that holds no state and offers no methods.
 */
public final class SettingsCodec {}
