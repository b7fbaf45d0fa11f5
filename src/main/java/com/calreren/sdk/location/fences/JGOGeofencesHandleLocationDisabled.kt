/*
 * Clears geofences through the handler, cast to AndroidGeofenceManager, passing no ids.
 */
package com.calreren.sdk.location.fences

import com.calreren.android.AndroidGeofenceManager

internal suspend fun JGOGeofences.handleLocationDisabledRemoval() {
    (handler as AndroidGeofenceManager).removeGeofences()
}
