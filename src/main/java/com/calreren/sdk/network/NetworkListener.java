package com.calreren.sdk.network;

/**
 * Declares no methods here; it serves only as a type.
 */
public interface NetworkListener {
}
