package com.calreren.sdk.location.fences

import com.calreren.android.AndroidGeofenceManager

/** Removes [fences] from the device's geofencing. */
internal suspend fun FenceListener.unregisterFences(fences: List<JGOFence>) {
    if (fences.isEmpty()) return
    (this as AndroidGeofenceManager).removeGeofences(fences.map { it.fenceId.toString() })
}
