/*
 * Handles each geofencing intent as background work. It decodes the event and logs any error code.
 * Otherwise it gathers the triggering geofence ids and the triggering location and passes them to
 * the app's fence handler, flagged as entered or exited. Dependencies come through getInfra, so
 * the app-wide components must exist before any work arrives.
 */
package com.calreren.sdk.location.fences

import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.calreren.android.AppComponents
import com.calreren.sdk.infra.AppDependencies
import geo.toLocationFix
import android.location.Location

/** Passes geofence transitions reported by Play services on to the SDK. */
class JGOFenceTransitionsJobIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        // When fromIntent gives null, the whole body is skipped and the work ends with nothing
        // logged.
        GeofencingEvent.fromIntent(intent)?.let { geofencingEvent ->
            val logger = getInfra().logger

            logger.d("Received a GeofencingEvent")
            logger.v("Handling the GeofencingEvent")

            if (geofencingEvent.hasError()) {
                val errorCode = geofencingEvent.errorCode
                logger.e("Error resolving a GeofencingEvent: $errorCode")
            } else {
                // Request ids go into a set, so duplicate ids collapse; if either this set or the
                // location is null, the event is only logged.
                val triggeringGeofences = geofencingEvent.triggeringGeofences?.map { it.requestId }?.toSet()
                val triggeringLocation = geofencingEvent.triggeringLocation?.let(Location::toLocationFix)
                if (triggeringGeofences == null || triggeringLocation == null) {
                    logger.i("Error resolving a GeofencingEvent")
                } else {
                    // Any transition value other than enter or exit reaches no branch and is
                    // ignored.
                    when (geofencingEvent.geofenceTransition) {
                        Geofence.GEOFENCE_TRANSITION_ENTER -> {
                            getInfra().locationFenceHandler.onGeofenceEvent(
                                geofenceIds = triggeringGeofences,
                                triggeredLocation = triggeringLocation,
                                entered = true
                            )
                        }
                        Geofence.GEOFENCE_TRANSITION_EXIT -> {
                            getInfra().locationFenceHandler.onGeofenceEvent(
                                geofenceIds = triggeringGeofences,
                                triggeredLocation = triggeringLocation,
                                entered = false
                            )
                        }
                    }
                }
            }

        }
    }

    companion object {
        /**
         * A null component instance makes the !! throw, and that failure is rethrown as a
         * RuntimeException that tells callers to call JGOSDKDelegate.onCreate first.
         */
        fun getInfra(): AppDependencies {
            return try {
                AppComponents.instance!!.infra
            } catch (e: NullPointerException) {
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
        }
    }

}
