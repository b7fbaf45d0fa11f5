/*
 * Registers and removes circular geofences with the Play services geofencing client, with
 * transitions delivered to JGOFenceTransitionsBroadcastReceiver through a broadcast PendingIntent.
 * addOrUpdate turns each id and circle pair into an enter/exit fence that never expires, drops
 * circles whose radius isn't positive, and awaits the add task, mapping Play services errors onto
 * the SDK's geofence exceptions. Every call builds an equal PendingIntent (same component, action
 * and request code), which is why removeGeofences() can clear everything added through
 * addOrUpdate.
 */
package com.calreren.android

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.calreren.sdk.android.JGOFenceTransitionsBroadcastReceiver
import com.calreren.sdk.android.PendingIntentCompat as PendingIntentFlags
import com.calreren.sdk.location.fences.FenceListener
import com.calreren.sdk.location.fences.GeofenceIdCircle
import com.calreren.sdk.location.fences.JGOGeofenceLimitExceededException
import com.calreren.sdk.location.fences.JGOGeofencingDisabledException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await

@Suppress("MissingPermission")
public class AndroidGeofenceManager(private val application: Application, ) : FenceListener {
    override suspend fun addOrUpdate(geofences: List<GeofenceIdCircle>) {
        val geofencingRequest = GeofencingRequest.Builder().apply {
            // A fence whose circle already contains the device fires an enter transition right
            // after it is added.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        }

        val geofenceList = geofences.mapNotNull { (fenceId, fenceCircle) ->
            // skip adding any with non-positive radius
            if (!(fenceCircle.radius > 0.0)) return@mapNotNull null
            Geofence.Builder()
                .setRequestId(fenceId)
                .setCircularRegion(
                    /* latitude = */ fenceCircle.center.latitude,
                    /* longitude = */ fenceCircle.center.longitude,
                    /* radius = */ fenceCircle.radius.toFloat()
                )
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(
                    Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
                )
                .setNotificationResponsiveness(0)
                .build()
        }
        // When the input is empty or every circle was dropped, the method returns without calling
        // the client, so nothing is added and no error is thrown.
        if (geofenceList.isEmpty()) return
        geofencingRequest.addGeofences(geofenceList)
        val geofencingClient = LocationServices.getGeofencingClient(application)
        val task = geofencingClient.addGeofences(geofencingRequest.build(), createPendingIntent())
        try {
            task.await()
        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so coroutine cancellation is not wrapped into a
            // RuntimeException below.
            if (e is CancellationException) throw e
            val msg = if (e is ApiException) {
                val codeString = GeofenceStatusCodes.getStatusCodeString(e.statusCode)
                "Couldn't add fences: $codeString".also {
                    // GEOFENCE_NOT_AVAILABLE and the generic ERROR both become
                    // JGOGeofencingDisabledException, and too many geofences becomes
                    // JGOGeofenceLimitExceededException; any other status code falls through to a
                    // RuntimeException carrying the status string.
                    if (e.statusCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE
                        || e.statusCode == CommonStatusCodes.ERROR) {
                        throw JGOGeofencingDisabledException(it, e)
                    }
                    if (e.statusCode == GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES) {
                        throw JGOGeofenceLimitExceededException(it, e)
                    }
                }
            } else {
                "Couldn't add fences: ${e.message}"
            }
            throw RuntimeException(msg, e)
        }
    }

    /**
     * Uses request code 0 and a fixed action, with FLAG_UPDATE_CURRENT combined with the flags
     * from PendingIntentCompat, so repeated calls refer to the same pending intent.
     */
    fun createPendingIntent(): PendingIntent {
        val intent = Intent(application, JGOFenceTransitionsBroadcastReceiver::class.java).apply {
            action = "com.calreren.sdk.location.fences.action.PROCESS_UPDATES"
        }
        return PendingIntent.getBroadcast(
            application,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.pendingIntentFlags
        )
    }

    override suspend fun removeGeofences() {
        val geofencingClient = LocationServices.getGeofencingClient(application)
        // Removes every fence registered with this pending intent, whatever its request id.
        geofencingClient.removeGeofences(createPendingIntent()).await()
    }

    /**
     * Removes only the fences with the given request ids.
     */
    suspend fun removeGeofences(requestIds: List<String>) {
        // Other fences stay registered, and failures propagate as await throws them, without the
        // error mapping addOrUpdate applies.
        LocationServices.getGeofencingClient(application).removeGeofences(requestIds).await()
    }
}
