/*
 * Exposes a shared INSTANCE implementing the empty Marker interface.
 */
package com.calreren.sdk.infra;

public final class MarkerImpl implements Marker {
    public static final MarkerImpl INSTANCE = new MarkerImpl();
}
