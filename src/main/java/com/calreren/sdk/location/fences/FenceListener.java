package com.calreren.sdk.location.fences;

/**
 * Registers fences with the device's geofencing, which reports their transitions.
 */
public interface FenceListener {
    /** Registers the given fences, or updates those already registered (a suspend call). */
    Object addOrUpdate(java.util.List<GeofenceIdCircle> geofences, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /** Removes every registered fence (a suspend call). */
    Object removeGeofences(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
