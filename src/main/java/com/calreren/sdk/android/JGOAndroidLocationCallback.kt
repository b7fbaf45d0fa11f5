/*
 * Forwards every location in each fused-provider result, in list order, to the owning monitor as a
 * location fix through dispatchLocation.
 */
package com.calreren.sdk.android

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import geo.toLocationFix

class JGOAndroidLocationCallback(private val owner: JGOAndroidLocationMonitor) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        for (loc in locationResult.locations) {
            owner.dispatchLocation(loc.toLocationFix())
        }
    }
}
