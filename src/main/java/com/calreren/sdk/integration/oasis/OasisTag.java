package com.calreren.sdk.integration.oasis;

/**
 * Marker with no members; implementers are recognised by type alone.
 */
public interface OasisTag {}
