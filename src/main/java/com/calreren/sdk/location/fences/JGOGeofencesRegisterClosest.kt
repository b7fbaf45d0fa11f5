/*
 * Syncs the device's geofences with a nearest-first choice. An empty closest list clears them;
 * otherwise the farthest are removed by id and the closest are added or updated as circles. Errors
 * are logged, not thrown, and a limit error triggers one clear and re-add.
 */
package com.calreren.sdk.location.fences

import com.calreren.android.AndroidGeofenceManager
import com.calreren.sdk.infra.JGOLogger

internal suspend fun JGOGeofences.registerClosestFences(
    closestFences: List<JGOFence>,
    farthestFences: List<JGOFence>
) {
    val manager = handler as AndroidGeofenceManager
    if (closestFences.isEmpty()) {
        manager.removeGeofences()
        return
    }
    // A failure while removing the farthest fences is only logged, so the closest still get
    // registered.
    if (farthestFences.isNotEmpty()) {
        try {
            errorHandler.v("Removing the farthest geofences")
            manager.removeGeofences(farthestFences.map { it.fenceId.toString() })
        } catch (e: Throwable) {
            JGOLogger.logError(errorHandler, e)
        }
    }

    // A circle fence is kept only if its radius is positive, and a polygon fence is sent as its
    // smallest enclosing circle; any other type is dropped.
    val fences = closestFences.mapNotNull { fence ->
        val circle = when (fence.type) {
            JGOFence.FENCE_TYPE_CIRCLE -> (fence as JGOCircleFence).circle.takeIf { it.radius > 0 }
            JGOFence.FENCE_TYPE_POLYGON -> (fence as JGOPolygonFence).polygon.smallestEnclosingCircle
            else -> null
        }
        circle?.let {
            GeofenceIdCircle(fence.fenceId.toString(), it)
        }
    }

    try {
        errorHandler.d("Registering the closest geofences")
        manager.addOrUpdate(fences)
    } catch (e: JGOGeofenceLimitExceededException) {
        errorHandler.d("Geofence limit exceeded, registering the closest geofences again")
        try {
            // The limit was exceeded, so remove all fences and register
            // the closest ones again.

            // Start with a clean state
            manager.removeGeofences()
        } catch (e: Throwable) {
            JGOLogger.logError(errorHandler, e)
            return
        }

        try {
            errorHandler.v("Adding the closest geofences")
            manager.addOrUpdate(fences)
            errorHandler.i("Registered the closest geofences")
        } catch (e: Throwable) {
            JGOLogger.logError(errorHandler, e)
            return
        }
    } catch (e: JGOGeofencingDisabledException) {
        // Geofencing is disabled on the device
        errorHandler.i("Geofencing is disabled")
        return
    } catch (e: Throwable) {
        JGOLogger.logError(errorHandler, e)
        return
    }
}
