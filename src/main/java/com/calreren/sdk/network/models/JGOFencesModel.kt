/*
 * Holds decoded geofence data: circles and polygons, each with a fence id, optional label, a
 * trigger taken from the "url" key and an optional ttl, while beacon entries stay as raw JSON.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class JGOFencesModel(
    val circles: List<Circle>? = null,
    val polys: List<Polygon>? = null,
    val beacons: List<JsonElement>? = null,
    val beaconConfigs: List<JsonElement>? = null,
) {
    /**
     * A missing radius decodes as NaN, and a missing fence_id makes decoding fail.
     */
    @Serializable
    data class Circle(
        val center: LatLng? = null,
        val radius: Double = Double.NaN,
        @SerialName("fence_id") val fenceId: Int,
        val label: String? = null,
        @SerialName("url") val trigger: String? = null,
        val ttl: Int? = null,
    )

    /**
     * Points default to null, not empty.
     */
    @Serializable
    data class Polygon(
        val points: List<LatLng>? = null,
        @SerialName("fence_id") val fenceId: Int,
        val label: String? = null,
        @SerialName("url") val trigger: String? = null,
        val ttl: Int? = null,
    )

    /**
     * Absent coordinates become NaN, so callers must check them.
     */
    @Serializable
    data class LatLng(
        val latitude: Double = Double.NaN,
        val longitude: Double = Double.NaN
    )
}
