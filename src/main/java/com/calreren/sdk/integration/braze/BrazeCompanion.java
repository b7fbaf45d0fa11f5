package com.calreren.sdk.integration.braze;

/**
 * Companion of JGOBrazeExtension; it has no members.
 */
public final class BrazeCompanion {}
