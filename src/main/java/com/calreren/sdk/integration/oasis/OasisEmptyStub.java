package com.calreren.sdk.integration.oasis;

/**
 * Declares an empty final class that has no members at all.
 */
public final class OasisEmptyStub {}
