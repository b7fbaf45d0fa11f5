package com.calreren.sdk.integration.appsflyer;

/**
 * Companion of JGOAppsFlyerExtension; it has no members.
 */
public final class AppsFlyerCompanion {}
