package com.calreren.sdk.persistent;

/**
 * Empty final class; SettingsBackend keeps one instance in its static Companion field.
 */
public final class SettingsCompanion {}
