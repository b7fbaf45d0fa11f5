/*
 * Holds the optional fields of a kiosk request payload, each mapped to a capitalized JSON key.
 */
package com.calreren.sdk.integration.kiosk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a caller fills only the ones it needs; whether null or default
 * fields are written depends on the Json instance's settings.
 */
@Serializable
internal data class KioskRequestData(
    @SerialName("RequestId") val requestId: Int? = null,
    @SerialName("DeviceType") val deviceType: DeviceType? = null,
    @SerialName("DeviceId") val deviceId: String? = null,
    @SerialName("Enable") val enable: Boolean? = null,
    @SerialName("Url") val url: String? = null
)
