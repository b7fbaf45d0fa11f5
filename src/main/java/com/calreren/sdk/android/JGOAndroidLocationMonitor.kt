/*
 * Keeps fused location updates matched to the app's foreground flag and its location permission
 * level, using a three-state machine. Permission changes from accessFlow, foreground flags from
 * the observable holder and the public entry points all run updateLocationState. That method picks
 * a state and, only when the state changes, removes the shared callback's updates and requests the
 * new kind. Fixes come back through JGOAndroidLocationCallback into dispatchLocation, which tags
 * each one with whether the foreground state is active.
 */
package com.calreren.sdk.android

import android.app.Application
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.converge
import diagnostics.recordException
import geo.toLocationFix
import app.location.LocationFenceHandler
import app.location.LocationFix
import app.location.JGOLocationFix
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.convertWith

class JGOAndroidLocationMonitor internal constructor(
    logger: JGOLogger,
    observableHolder: ObservableHolder,
    app: Application,
    private val permissions: PermissionManager,
    private val locationDispatcher: LocationFenceHandler,
    private val uiTaskRunner: TaskExecutor
) {
    private val locationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(app)

    private val locationCallback = JGOAndroidLocationCallback(this)
    private enum class State {
        INACTIVE,
        REQUESTING_FOREGROUND_UPDATES,
        REQUESTING_BACKGROUND_UPDATES
    }

    /**
     * Starts INACTIVE, so the first evaluation that picks any other state makes a request, and one
     * that picks INACTIVE does nothing.
     */
    private var state = State.INACTIVE
    private var foregroundRequested = false

    init {
        permissions.accessFlow.subscribe { _ -> updateLocationState() }
        observableHolder.converge { isForeground: Boolean ->
            foregroundRequested = isForeground
            updateLocationState()
        }
        observableHolder.convertWith(StartupDispatcher(this, 2))
    }

    /** Whether the app is in the foreground, where the updates are the precise ones. */
    internal var appIsForegrounded: Boolean
        get() = foregroundRequested
        set(value) {
            foregroundRequested = value
        }

    /** Requests the updates that the foreground state and the permission call for now. */
    internal fun updateLocationRequests() = updateLocationState()

    /** Re-evaluates the location updates after the location permission changed. */
    fun onPermissionChanged() {
        updateLocationState()
    }

    private fun updateLocationState() {
        val access = permissions.getAccessLevel(JGOAppPermission.LOCATION)
        // Foreground wins when both the flag and the access allow it; otherwise ALWAYS access
        // alone gives background updates. Example: flag false with ALWAYS gives background, and
        // flag true with access that neither includes foreground access nor is ALWAYS gives
        // INACTIVE.
        val newState = when {
            foregroundRequested && access.includesForegroundAccess -> State.REQUESTING_FOREGROUND_UPDATES
            access == JGOAccessLevel.ALWAYS -> State.REQUESTING_BACKGROUND_UPDATES
            else -> State.INACTIVE
        }

        // Repeat evaluations that land on the same state leave the running request untouched.
        if (newState != state) {
            state = newState
            // Clears the callback's current request before any new one is made; for INACTIVE this
            // is the only step, and it stops updates.
            synchronized(this) { locationClient.removeLocationUpdates(locationCallback) }

            when (state) {
                State.INACTIVE -> Unit
                State.REQUESTING_BACKGROUND_UPDATES -> requestBackgroundUpdates()
                State.REQUESTING_FOREGROUND_UPDATES -> {
                    // Sends the last known location, if the client has one, so the handler gets a
                    // fix before the first update arrives; state is already set, so this fix is
                    // tagged as foreground.
                    locationClient.lastLocation.addOnSuccessListener { location ->
                        if (location != null) {
                            dispatchLocation(location.toLocationFix())
                        }
                    }
                    requestForegroundUpdates()
                }
            }
        }
    }

    @Synchronized
    private fun requestForegroundUpdates() {
        // Asks for a fix every 90 s, accepts them as often as every 30 s, at high accuracy.
        val locationRequest =
            LocationRequest.Builder(90.seconds.inWholeMilliseconds).apply {
                setMinUpdateIntervalMillis(30.seconds.inWholeMilliseconds)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            }.build()

        requestLocationUpdates(locationRequest)
    }

    @Synchronized
    private fun requestBackgroundUpdates() {
        // Asks for a fix every 5 min, no more often than every 1 min, at balanced power accuracy.
        val locationRequest =
            LocationRequest.Builder(5.minutes.inWholeMilliseconds).apply {
                setMinUpdateIntervalMillis(1.minutes.inWholeMilliseconds)
                setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            }.build()

        requestLocationUpdates(locationRequest)
    }

    private fun requestLocationUpdates(locationRequest: LocationRequest) {
        try {
            locationClient.requestLocationUpdates(
                locationRequest, ScopedExecutor(this), locationCallback
            )
        } catch (e: SecurityException) {
            // A missing permission at request time is only recorded here, and state keeps the new
            // value.
            recordException(e)
        }
    }

    /**
     * Runs [pendingWork] of the location client in a new coroutine on the background scope of the
     * task runner: the executor that [requestLocationUpdates] hands the client.
     */
    fun runPendingWork(pendingWork: Runnable) {
        uiTaskRunner.launchBackgroundDefault { startLocationUpdates(pendingWork) }
    }

    @Synchronized
    fun dispatchLocation(fix: LocationFix) {
        locationDispatcher.handleLocationUpdate(
            fix,
            state == State.REQUESTING_FOREGROUND_UPDATES
        )
    }

    companion object
}
