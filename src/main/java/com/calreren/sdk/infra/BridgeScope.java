/*
 * Declares an empty interface with no methods to implement.
 */
package com.calreren.sdk.infra;

public interface BridgeScope {}
