package com.calreren.sdk.persistent;

/**
 * Declares no members, so implementations are identified by their type alone.
 */
public interface SettingsListener {}
