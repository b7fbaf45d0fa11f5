/*
 * Keeps the device's last location and the statuses of its geofences in step with incoming fixes.
 * Fixes from the observed holder go to handleLocationUpdate. That method first stores the fix
 * through storeLastLocation, which accepts only a strictly newer timestamp, then tests every
 * registered fence shape and sends enter or exit calls through the network client. Geofence
 * callbacks go to reportFenceEvents instead, which corrects stale timestamps and updates only the
 * named fences through updateCircleFence or updatePolygonFence. Both paths end by writing the
 * inside-fence ids into the in-fences monitor, and lastLocation is only replaced under
 * synchronized(this).
 */
package app.location

import com.calreren.android.ShutdownAwareContext
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.geometry.JGOPoint
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.location.fences.JGOCircleFence
import com.calreren.sdk.location.fences.JGOFence
import com.calreren.sdk.location.fences.JGOFenceEvent
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.location.fences.JGOPolygonFence
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.network.JGOFencesTrigger
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.SettingsStoreImpl
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.util.observeOf

import java.util.HashMap
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.convertWith


public class LocationFenceHandler internal constructor(
    logger: ErrorLogger,
    public val persistence: SettingsStore,
    public val fenceRegistry: JGOGeofences,
    internal val reporter: SdkReporter,
    public val monitor: VariableRepository,
    clock: SessionClock,
    internal val network: JGOFencesTrigger,
    lastKnownLocation: ObservableHolder,
) {
    /**
     * Stays null until the first fix is accepted, and after that changes only inside
     * storeLastLocation.
     */
    public var lastLocation: JGOLocationFix? = null

    init {
        // Each JGOLocationFix emitted by the holder is handled as a non-initial report.
        lastKnownLocation.observeOf<JGOLocationFix> { fix ->
            handleLocationUpdate(fix, isInitialReport = false)
        }
        lastKnownLocation.convertWith(StartupDispatcher(this, 12))
    }

    /**
     * Sends an event only on a real transition, and returns true exactly when the status changed.
     * An enter for a circle already INSIDE returns false and sends nothing. The log text has the
     * form "<commonLogMsg>fence_id=7 ; event=fence_enter".
     */
    public fun updateCircleFence(
        circle: JGOCircleFence,
        extraParams: HashMap<String, String>,
        commonLogMsg: String,
        isEnterEvent: Boolean,
    ): Boolean {
        var fenceChanged = false
        val sb = StringBuilder()

        with(network) {
            if (isEnterEvent) {
                if (circle.status != JGOFence.FENCE_STATUS_INSIDE) {
                    circle.status = JGOFence.FENCE_STATUS_INSIDE
                    fenceChanged = true

                    sb.append(commonLogMsg)
                        .append("fence_id=").append(circle.fenceId)
                        .append(" ; event=").append("fence_enter")

                    enterFence(circle, sb.toString(), extraParams)
                }
            } else {
                if (circle.status != JGOFence.FENCE_STATUS_OUTSIDE) {
                    circle.status = JGOFence.FENCE_STATUS_OUTSIDE
                    fenceChanged = true

                    sb.append(commonLogMsg)
                        .append("fence_id=").append(circle.fenceId)
                        .append(" ; event=").append("fence_exit")
                    exitFence(circle, sb.toString(), extraParams)
                }
            }
        }

        return fenceChanged
    }

    /**
     * An enter only sends a fence event when the point lies inside the polygon itself. Otherwise
     * the status becomes INSIDE_ENCLOSING_CIRCLE and only a debug line is reported. Once either
     * inside status is set, further enters are skipped, so the polygon test is not rerun here. An
     * exit from either inside status sends fence_exit.
     */
    public fun updatePolygonFence(
        poly: JGOPolygonFence,
        extraParams: HashMap<String, String>,
        commonLogMsg: String,
        loc: JGOLocationFix,
        enter: Boolean,
    ) {
        val sb = StringBuilder()
        with(network) {
            if (enter) {
                if (poly.status != JGOFence.FENCE_STATUS_INSIDE && poly.status != JGOFence.FENCE_STATUS_INSIDE_ENCLOSING_CIRCLE) {
                    if (poly.polygon.contains(JGOPoint.create(loc.latitude.toDouble(), loc.longitude.toDouble()))) {
                        poly.status = JGOFence.FENCE_STATUS_INSIDE
                        sb.append(commonLogMsg)
                            .append("fence_id=").append(poly.fenceId)
                            .append(" ; event=").append("fence_enter")
                        enterFence(poly, sb.toString(), extraParams)
                    } else {
                        poly.status = JGOFence.FENCE_STATUS_INSIDE_ENCLOSING_CIRCLE
                        reporter.reportInfo(
                            JGOReportEventType.DEBUG_FENCE_INFO,
                            "enter enclosed circle of Poly= ${poly.fenceId},${poly.label},$commonLogMsg"
                        )
                    }
                }
            } else {
                if (poly.status != JGOFence.FENCE_STATUS_OUTSIDE) {
                    poly.status = JGOFence.FENCE_STATUS_OUTSIDE
                    sb.append(commonLogMsg)
                        .append("fence_id=").append(poly.fenceId)
                        .append(" ; event=").append("fence_exit")
                    exitFence(poly, sb.toString(), extraParams)
                }
            }
        }
    }

    /**
     *  post fence events when the device is either in or out of a fence.
     */
    public fun reportFenceEvents(fenceIds: Set<String>, loc: JGOLocationFix, enter: Boolean) {
        synchronized(this) {
            // Fixes more than 60 seconds old are given the current time. With now=1000, a
            // timestamp of 900 (100 s old) is reported as an error and replaced by 1000, while 940
            // (exactly 60 s old) is kept.
            val now = System.currentTimeMillis() / 1000
            val fixedLoc = if (now - loc.timestamp > 60) {
                reporter.reportError(
                    JGOReportEventType.ERROR,
                    "reported time is ${now - loc.timestamp} seconds ago, using now()\n"
                )
                loc.copy(timestamp = now)
            } else {
                loc
            }

            // The returned boolean is not checked, so the named fences are processed even when the
            // fix is not newer than lastLocation.
            storeLastLocation(fixedLoc, isInitialReport = false) // to update the lastlocation

            var fenceStatusChanged = false

            val lat = fixedLoc.latitude
            val lng = fixedLoc.longitude
            val locExtras = fixedLoc.toQueryString()
            val commonLogMsg = StringBuilder()
                .append("latitude=").append(lat).append(" ; ")
                .append("longitude=").append(lng).append(" ; ")
                .append("location-extra=").append(locExtras).append(" ; ")

            // log the event with its fences
            StringBuilder().let { sb ->
                if (enter) {
                    sb.append("enter(")
                } else {
                    sb.append("exit(")
                }
                // Produces a debug line such as "enter(1.5,2.5,<extras>):a,b,", with a comma after
                // every id.
                sb.append(lat).append(',').append(lng).append(',').append(locExtras).append("):")
                for (fenceId in fenceIds) {
                    sb.append(fenceId).append(',')
                }
                reporter.reportInfo(JGOReportEventType.DEBUG_FENCE_INFO, sb.toString())
            }

            val extraProps = hashMapOf(
                "location" to "$lat,$lng",
                "location-extra" to locExtras
            )

            // process fence ids
            for (fence in fenceIds.mapNotNull { fenceRegistry.getFenceInfo(it) }) {
                when {
                    fence.type == JGOFence.FENCE_TYPE_CIRCLE -> {
                        val circle = fence as JGOCircleFence
                        // The non-short-circuit or makes sure updateCircleFence still runs for
                        // every circle after an earlier change.
                        fenceStatusChanged = fenceStatusChanged or updateCircleFence(
                            circle,
                            extraProps,
                            commonLogMsg.toString(),
                            enter
                        )
                    }
                    fence.type == JGOFence.FENCE_TYPE_POLYGON -> {
                        val poly = fence as JGOPolygonFence
                        // updatePolygonFence returns nothing, so a change is detected by comparing
                        // the status before and after. A move to INSIDE_ENCLOSING_CIRCLE also
                        // counts as a change.
                        val previousStatus = poly.status
                        updatePolygonFence(poly, extraProps, commonLogMsg.toString(), fixedLoc, enter)
                        if (poly.status != previousStatus) fenceStatusChanged = true
                    }
                }
            }

            // Fences are saved only when at least one status changed.
            if (fenceStatusChanged) {
                fenceRegistry.saveFences()
            }

            fenceRegistry.apply {
                // The monitor is refreshed even when no status changed.
                getInFencesMonitor().updateValue(getInsideFenceIds(), true, true)
            }
        }
    }

    /** Play services reported that the device entered or left the fences [geofenceIds]. */
    public fun onGeofenceEvent(geofenceIds: Set<String>, triggeredLocation: JGOLocationFix, entered: Boolean) {
        reportFenceEvents(geofenceIds, triggeredLocation, entered)
    }

    public fun handleLocationUpdate(loc: JGOLocationFix, isInitialReport: Boolean) {
        // A fix that is not strictly newer than lastLocation stops here, before any fence work is
        // done.
        if (!storeLastLocation(loc, isInitialReport)) return // to update the lastlocation

        val r = fenceRegistry
        // The fix is already stored by this point; during shutdown only the fence evaluation is
        // skipped.
        if ((r.timer as ShutdownAwareContext).shutdown) {
            r.reporter.reportError(
                JGOReportEventType.DEBUG_LOCATION_INFO,
                "handleLocationUpdate while shutting down..."
            )
            return
        }

        // These sets are only read to check whether they are empty.
        val enteredFences = linkedSetOf<Int>()
        val exitedFences = linkedSetOf<Int>()

        val locExtras = loc.toQueryString()

        val commonProperties = hashMapOf(
            "location" to "${loc.latitude},${loc.longitude}",
            "location-extra" to locExtras
        )

        val here = JGOPoint.create(loc.latitude.toDouble(), loc.longitude.toDouble())
        with(r.networkClient) {
            // Every registered fence is tested, not just the ones named in a callback. A null
            // event from updateFenceStatus leads to no action.
            r.fences.entries.forEach { (_, fence: JGOFence) ->
                val isInside = fence.shape.contains(here)
                val fenceEvent = fence.updateFenceStatus(
                    if (isInside) {
                        JGOFence.FENCE_STATUS_INSIDE
                    } else {
                        JGOFence.FENCE_STATUS_OUTSIDE
                    }
                )
                // A new builder is made for each fence, and the event suffix is added only in the
                // ENTER or EXIT branch.
                val commonLogBuilder = StringBuilder().apply {
                    append("fence_id=").append(fence.fenceId)
                        .append(" ; latitude=").append(loc.latitude)
                        .append(" ; longitude=").append(loc.longitude)
                        .append(" ; location-extra=").append(locExtras)
                        .append(" ; ")
                }
                when (fenceEvent) {
                    JGOFenceEvent.ENTER -> {
                        enterFence(
                            fence,
                            commonLogBuilder.append("event=fence_enter").toString(),
                            commonProperties
                        )
                        enteredFences.add(fence.fenceId)
                    }
                    JGOFenceEvent.EXIT -> {
                        exitFence(
                            fence,
                            commonLogBuilder.append("event=fence_exit").toString(),
                            commonProperties
                        )
                        exitedFences.add(fence.fenceId)
                    }
                    null -> { // no-op
                    }
                }
            }
        }

        // update the inside fences monitor
        // notify listeners if any fence is inside, entered or exited
        val inFenceIds = r.getInsideFenceIds()
        // A fix outside all fences that caused no exits dispatches nothing, but the monitor below
        // is still updated.
        if (inFenceIds.isNotEmpty() || enteredFences.isNotEmpty() || exitedFences.isNotEmpty()) {
            r.changes.dispatch(Unit)
        }
        r.getInFencesMonitor().updateValue(inFenceIds, true, true)
        // registerClosestGeofences runs after each accepted fix that is not during shutdown.
        r.registerClosestGeofences()
    }

    /**
     * The in-memory fix and the persisted fix are compared separately. If lastLocation is null,
     * the persisted timestamp is 500 and f has timestamp 400, then f is accepted, reported and
     * published, but it is not saved.
     */
    public fun storeLastLocation(f: JGOLocationFix, isInitialReport: Boolean): Boolean {
        synchronized(this) {
            if (lastLocation == null || lastLocation!!.timestamp < f.timestamp) {
                lastLocation = f
                val settings = persistence as SettingsStoreImpl
                // The flag is set on every accepted fix, whether or not it is persisted.
                settings.locationLoaded = true
                val persistedTimestamp = settings.lastLocation.timestamp
                if (f.timestamp <= persistedTimestamp) {
                    // discard older locations
                    reporter.reportInfo(
                        JGOReportEventType.DEBUG_LOCATION_INFO,
                        "new location is OLDER than the saved location, so we didn't persist it"
                    )
                } else {
                    // save the newer location
                    settings.lastLocation = f
                    settings.saveLocation()
                }

                // Every accepted fix is reported, including ones that were not persisted.
                reporter.reportLocation(f, isInitialReport)

                monitor.apply {
                    // The variable holds the timestamp in milliseconds, so a fix at 1500 seconds
                    // is published as 1500000.
                    createVariable(
                        "last_location_fix",
                        ObjectType,
                        null,
                        false
                    ).updateValue(
                        mapOf(
                            "latitude" to f.latitude,
                            "longitude" to f.longitude,
                            "accuracy" to f.accuracy,
                            "timestamp" to f.timestamp * 1000
                        ), true, true
                    )
                }
                return true
            }
        }
        // A fix is rejected when its timestamp equals or precedes lastLocation's timestamp, so a
        // repeated fix returns false.
        return false
    }

    public companion object
}

/** The variable that lists the ids of the fences the device is inside. */
private fun JGOGeofences.getInFencesMonitor() = inFencesMonitor
