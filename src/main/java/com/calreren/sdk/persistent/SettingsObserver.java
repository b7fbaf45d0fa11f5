package com.calreren.sdk.persistent;

/**
 * Declares an empty interface with no methods for implementers to provide.
 */
public interface SettingsObserver {}
