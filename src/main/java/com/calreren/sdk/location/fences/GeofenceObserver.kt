/*
 * Reacts to three event streams on behalf of a JGOGeofences owner and picks its branch by kind.
 * JGOGeofences subscribes kind 0 to permission changes, kind 1 to the fence models from
 * locationService.fenceStore and kind 2 to the user reset signal. Kind 0 re-registers fences when
 * location access is ALWAYS. Otherwise it unregisters them, reports exits for fences marked inside
 * and empties the map. Kind 1 merges circles and polygons into the owner's fences map, keeping
 * unchanged fences as they are, then notifies observers and re-registers. Kind 2 clears the fences
 * and restarts fetching.
 */
package com.calreren.sdk.location.fences

import com.calreren.sdk.geometry.JGOCircle
import com.calreren.sdk.geometry.JGOPoint
import com.calreren.sdk.geometry.JGOPolygon
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.location.fences.JGOFence.FENCE_STATUS_INSIDE
import com.calreren.sdk.location.fences.JGOFence.FENCE_STATUS_UNKNOWN
import com.calreren.sdk.location.fences.JGOFence.FENCE_TYPE_CIRCLE
import com.calreren.sdk.location.fences.JGOFence.FENCE_TYPE_POLYGON
import com.calreren.sdk.network.models.JGOFencesModel
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.util.Observer

public class GeofenceObserver(
    public val owner: JGOGeofences,
    public val kind: Int,
) : Observer<Any?> {

    override fun observe(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 receives a Pair of permission and access level; events for any permission
                // other than LOCATION are ignored.
                val (permission, level) = value as Pair<JGOAppPermission, JGOAccessLevel>
                owner.apply {
                    if (permission == JGOAppPermission.LOCATION) {
                        if (level == JGOAccessLevel.ALWAYS) {
                            registerClosestGeofences()
                        } else {
                            synchronized(this) {
                                // With lastLocation null, the next registerClosestGeofences call
                                // skips the time and distance checks and proceeds whenever a valid
                                // location is stored.
                                lastLocation = null
                                val fencesToUnregister = fences.values.toList()
                                taskRunner.launchBackground {
                                    // The fences were copied before launch, so the task
                                    // unregisters these even after the map is replaced below.
                                    handler.unregisterFences(fencesToUnregister)
                                }
                                // If we had an instance of a user being in a geofence when
                                // location tracking still worked, we should exit those
                                // geofences.
                                val reason = hashMapOf("reason" to "location_disabled")
                                for (fence in fences.values) {
                                    // Only fences marked inside get an exit event, each sent with
                                    // the location_disabled reason.
                                    if (fence.status == FENCE_STATUS_INSIDE) {
                                        fence.status = FENCE_STATUS_UNKNOWN
                                        networkClient.exitFence(
                                            fence,
                                            "fence_id=${fence.fenceId} ; event=fence_exit",
                                            reason,
                                        )
                                    }
                                }
                                // Observers hear the status changes here; resetFences below
                                // empties the map and dispatches a second time.
                                changes.dispatch(Unit)
                            }
                            resetFences()
                        }
                    }
                }
            }
            // Kind 1 receives the JGOFencesModel published by locationService.fenceStore.
            1 -> {
                val model = value as JGOFencesModel
                owner.apply {
                    // build a map of current fences so we can re-use existing fences as far
                    // as possible
                    for (fence in fences.values) {
                        // Every current fence starts invalid; after both loops only fences present
                        // in the model are valid, while those missing from it stay in the map with
                        // isValid false.
                        fence.isValid = false
                    }
                    // The owner's fences map is swapped for this copy only at the end, so readers
                    // of fences see the old map until then.
                    val existingFences = fences.toMutableMap()

                    model.circles?.let { circles ->
                        for (circleItem in circles) {
                            // Circles without a center are skipped, which leaves any existing
                            // fence with the same id invalid.
                            val center = circleItem.center ?: continue
                            val circle = JGOCircle(
                                center = JGOPoint.create(
                                    lat = center.latitude,
                                    lng = center.longitude
                                ),
                                radius = circleItem.radius,
                            )
                            val newFence = JGOCircleFence(circle).apply {
                                status = FENCE_STATUS_UNKNOWN
                                type = FENCE_TYPE_CIRCLE
                                fenceId = circleItem.fenceId
                                label = circleItem.label
                                trigger = circleItem.trigger
                                // A missing ttl is stored as Int.MIN_VALUE.
                                ttl = circleItem.ttl ?: Int.MIN_VALUE
                            }
                            // Fences are keyed by the string form of fenceId, e.g. id 42 under
                            // "42". An existing circle fence equal to the new one is kept as the
                            // same object, so its status survives. Otherwise the new fence, with
                            // UNKNOWN status and isUpdated set, replaces it.
                            val existingFence = existingFences[newFence.fenceId.toString()]
                            if (existingFence != null && existingFence.type == FENCE_TYPE_CIRCLE &&
                                newFence == existingFence
                            ) {
                                existingFence.isValid = true
                                continue
                            }
                            newFence.isUpdated = true
                            newFence.isValid = true
                            existingFences[newFence.fenceId.toString()] = newFence
                        }
                    } ?: taskRunner.launchBackground {
                    }

                    model.polys?.let { polys ->
                        for (polyItem in polys) {
                            val points = arrayListOf<JGOPoint>()
                            polyItem.points?.let { items ->
                                for (p in items) {
                                    points.add(
                                        JGOPoint.create(
                                            lat = p.latitude,
                                            lng = p.longitude,
                                        )
                                    )
                                }
                            }

                            // A polygon item with no points still becomes a fence, with an empty
                            // point list.
                            val polygon = JGOPolygon(points)
                            val newFence = JGOPolygonFence(polygon).apply {
                                status = FENCE_STATUS_UNKNOWN
                                type = FENCE_TYPE_POLYGON
                                fenceId = polyItem.fenceId
                                label = polyItem.label
                                trigger = polyItem.trigger
                                ttl = polyItem.ttl ?: Int.MIN_VALUE
                            }
                            // registerClosestGeofences measures polygon distance to this enclosing
                            // circle and skips polygons where it is null.
                            reporter.report(
                                type = JGOReportEventType.DEBUG_LOCATION_INFO,
                                text = "enclosing circle for ${newFence.label}: ${polygon.smallestEnclosingCircle}",
                            )
                            val existingFence = existingFences[newFence.fenceId.toString()]
                            // The type check runs first, so the cast is only reached for polygon
                            // fences.
                            if (existingFence != null && existingFence.type == FENCE_TYPE_POLYGON &&
                                newFence == existingFence as JGOPolygonFence
                            ) {
                                existingFence.isValid = true
                                continue
                            }
                            newFence.isUpdated = true
                            newFence.isValid = true
                            existingFences[newFence.fenceId.toString()] = newFence
                        }
                    }
                    // The dispatch comes after the swap, so observers read the merged map.
                    fences = existingFences
                    changes.dispatch(Unit)
                    reporter.report(
                        type = JGOReportEventType.DEBUG_FENCE_INFO,
                        text = "#fences: ${model.circles?.size ?: 0} circles / ${model.polys?.size ?: 0} polys",
                    )
                    // Registers up to 75 of the merged fences, chosen by distance from the stored
                    // location.
                    registerClosestGeofences()
                }
            }
            else -> {
                // Any kind other than 0 and 1 lands here, and JGOGeofences subscribes kind 2 to
                // cleaner.resetSignal. The fences are emptied, then started is cleared before
                // startFetching is called again.
                owner.apply {
                    resetFences()
                    locationService.run {
                        started = false
                        startFetching()
                    }
                }
            }
        }
    }
}
