/*
 * Holds one decoded beacon, tying its identity and position to a fence.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys id and url fill fenceId and trigger; absent optional fields become null.
 */
@Serializable
internal data class JGOBeacon(
    val uuid: String,
    val major: Int? = null,
    val minor: Int? = null,
    val position: JGOFencesModel.LatLng,
    @SerialName("id")
    val fenceId: Int,
    val label: String? = null,
    @SerialName("url")
    val trigger: String? = null,
    val ttl: Int? = null
)
