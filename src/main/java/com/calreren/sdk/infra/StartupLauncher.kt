package com.calreren.sdk.infra

/**
 * Gives the SDK access to the device's files; the Android implementation is
 * AndroidFileSystemProvider.
 */
interface StartupLauncher
