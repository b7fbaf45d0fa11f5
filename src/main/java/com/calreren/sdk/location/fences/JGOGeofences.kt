package com.calreren.sdk.location.fences

import app.location.LocationFix
import app.location.JGOLocationFix
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.geometry.JGOCircle
import com.calreren.sdk.geometry.JGOPoint
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.UserStateCleaner
import com.calreren.sdk.location.fences.JGOFence.FENCE_STATUS_INSIDE
import com.calreren.sdk.location.fences.JGOFence.FENCE_TYPE_CIRCLE
import com.calreren.sdk.location.fences.JGOFence.FENCE_TYPE_POLYGON
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.network.FencesDownloader
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.network.JGOFencesTrigger
import com.calreren.sdk.network.NetworkHeaders
import com.calreren.sdk.persistent.LocalStore
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Marker
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.GeoUtils
import com.calreren.sdk.util.convertWith
import kotlin.math.min

/**
 * Holds the current fences, keyed by fence id as a string, and hands the nearest ones to the
 * handler for registration.
 */
public class JGOGeofences internal constructor(
    holder: ObservableHolder,
    internal val networkClient: JGOFencesTrigger,
    public val properties: JGOPropertyManager,
    public val store: SettingsEditor,
    internal val reporter: SdkReporter,
    public val errorHandler: ErrorLogger,
    networkHeadersManager: NetworkHeaders,
    public val persistence: LocalStore,
    public val handler: FenceListener,
    public val timer: Marker,
    public val permissions: PermissionManager,
    internal val taskRunner: TaskExecutor,
    public val cache: VariableRepository,
    cleaner: UserStateCleaner,
    internal val locationService: JGOFencesDownloader
) {
    /**
     * Location used at the last registration. registerClosestGeofences compares new fixes against
     * it.
     */
    public var lastLocation: LocationFix? = null
    public val changes: ObservableSource = ObservableSource()
    public var fences: Map<String, JGOFence> = mapOf()

    /**
     * Each read looks the variable up again. A variable with this name but another type is not
     * reused; a new one is created.
     */
    internal val inFencesMonitor: Variable
        get() {
            // re-use the existing variable only if it has the expected type
            cache.findVariable(IN_FENCES_MONITOR_NAME)?.takeIf { it.typeConverter == ObjectType }?.let { return it }
            return cache.createVariable(IN_FENCES_MONITOR_NAME, ObjectType, listOf<Int>(), false)
        }

    public fun getInFencesIds(): List<Int> =
        fences.values.filter {
            it.status == FENCE_STATUS_INSIDE
        }.map {
            it.fenceId
        }

    /** The fence with the string id [fenceId], or null when there is none. */
    public fun getFenceInfo(fenceId: String): JGOFence? = fences[fenceId]

    /** The ids of the fences the device is inside. */
    public fun getInsideFenceIds(): List<Int> = getInFencesIds()

    init {
        networkHeadersManager.headerProviders.add(FenceHeaderProvider(this))

        // Observer kinds: 0 for permission changes, 2 for user-state resets, 1 for fence
        // downloads.
        permissions.accessFlow.subscribe(GeofenceObserver(this, 0),)
        holder.convertWith(StartupDispatcher(this, 8))
        cleaner.resetSignal.subscribe(GeofenceObserver(this, 2),)
        locationService.fenceStore.subscribe(GeofenceObserver(this, 1),)
    }

    /** Publishes the ids of the fences the device is inside and starts downloading the fences. */
    public fun startMonitoring() {
        inFencesMonitor.setValue(getInFencesIds())
        locationService.startFetching()
    }

    public fun registerClosestGeofences() {
        // Examine the fences and register only the closest ones (at most 75); the rest are
        // handed over for unregistering.
        if (fences.isEmpty()) {
            // there's nothing to do
            return
        }

        if (permissions.getAccessLevel(JGOAppPermission.LOCATION) != JGOAccessLevel.ALWAYS) {
            // location disabled: nothing to do
            return
        }

        val curLoc = this.lastLocation
        val newLoc = this.store.validLocation
        if (newLoc == curLoc) {
            // no change in location, nothing to do
            return
        }

        if (curLoc != null && newLoc != null) {
            // had a valid location before and now
            val timeDelta = newLoc.timestamp - curLoc.timestamp
            val locationChangeDist = distanceInMiles(
                p1 = JGOPoint.create(lat = curLoc.latitude, lng = curLoc.longitude),
                p2 = JGOPoint.create(lat = newLoc.latitude, lng = newLoc.longitude),
            )

            // Both gates use 5: timestamp units and miles. lastLocation only moves once both are
            // passed. Example: 3 miles after 10 units returns here, and the next fix is measured
            // from the same old point.
            if (timeDelta < 5) {
                // not enough time has passed
                // the registered geofences are still good
                return
            } else if (locationChangeDist < 5) {
                // we just don't travel that fast
                return
            }
        }

        // Without a location every circle and every polygon with an enclosing circle is taken.
        // Circles come first, so they win the 75 limit.
        val closestFences: List<JGOFence> = if (newLoc == null) {
            // There's no location; monitor all fences
            val circles = mutableListOf<JGOFence>()
            for (fence in fences.values) {
                if (fence.type == FENCE_TYPE_CIRCLE) {
                    circles.add(fence)
                }
            }
            val polys = mutableListOf<JGOFence>()
            for (fence in fences.values) {
                if (fence.type == FENCE_TYPE_POLYGON && (fence as JGOPolygonFence).polygon.smallestEnclosingCircle != null) {
                    polys.add(fence)
                }
            }
            circles + polys
        } else {
            // Sort (add the distance result to the fence so the sort is based off the enclosing circle center)
            // Fences without a usable distance (NaN) are skipped
            val loc = JGOPoint.create(lat = newLoc.latitude, lng = newLoc.longitude)
            val distances = HashMap<JGOFence, Double>()
            for (fence in fences.values) {
                val dist = when (fence.type) {
                    FENCE_TYPE_CIRCLE -> {
                        val fenceCircle = (fence as JGOCircleFence).circle
                        loc.distanceToCircle_meters(circle = fenceCircle)
                    }

                    FENCE_TYPE_POLYGON -> {
                        (fence as JGOPolygonFence).polygon.smallestEnclosingCircle?.let { circle: JGOCircle ->
                            loc.distanceToCircle_meters(circle = circle)
                        } ?: Double.NaN
                    }

                    else -> Double.NaN
                }
                // Fences with no distance are neither registered nor unregistered.
                if (!dist.isNaN()) {
                    fence.distanceToCurrentLocation = dist
                    distances[fence] = dist
                }
            }

            distances.entries.sortedWith(compareBy { it.value })
                .map { it.key }
        }

        // Example: 100 ranked fences give 75 to register and 25 to unregister. With 75 or fewer,
        // nothing is unregistered.
        val fencesToRegister = closestFences.subList(0, min(75, closestFences.size))
        val fencesToUnregister = closestFences.subList(fencesToRegister.size, closestFences.size)

        // Set only after all early returns, so the next distance and time checks start from this
        // fix.
        lastLocation = newLoc

        reporter.report(
            type = JGOReportEventType.DEBUG_LOCATION_INFO,
            text = "closest fences: $fencesToRegister",
        )
        // Unregistering is always handed over before registering.
        taskRunner.launchBackground {
            registerClosestFences(fencesToRegister, fencesToUnregister)
        }
    }

    /**
     * Replaces the fences with an empty map and notifies observers. Registrations held by the
     * handler are not touched here.
     */
    public fun resetFences() {
        val existingFences = mutableMapOf<String, JGOFence>()
        if (existingFences.isEmpty()) {
            reporter.report(
                type = JGOReportEventType.DEBUG_FENCE_INFO,
                text = "has NO fences",
            )
        }

        fences = existingFences.toMap()
        changes.dispatch(Unit)
    }

    /**
     * Reads back the fences saved under the active property code. Observers are not notified,
     * since the fences are the ones they saw before. Only while none are held (at a start or after
     * a reset): FenceRestorer calls this on every change, and the fences held then (just
     * downloaded, or with their statuses just updated) are newer than the saved ones.
     */
    public fun restoreFences() {
        if (fences.isNotEmpty()) return
        fences = persistence.loadFences(properties.activePropertyCode) ?: mapOf()
    }

    /**
     * Saved under the currently active property code.
     */
    public fun saveFences() {
        persistence.saveFences(
            propertyCode = properties.activePropertyCode,
            fences = fences,
        )
    }

    public companion object {
        private const val IN_FENCES_MONITOR_NAME: String = "in_fences"
    }
}

private fun distanceInMiles(p1: JGOPoint, p2: JGOPoint): Double = GeoUtils.distanceInMiles(p1, p2)

/** The last valid location fix the settings hold, or null when there is none. */
private val SettingsEditor.validLocation: JGOLocationFix?
    get() = (this as SettingsStore2).getValidLocation()
