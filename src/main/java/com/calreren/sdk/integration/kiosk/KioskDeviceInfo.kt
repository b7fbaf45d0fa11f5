/*
 * Serializable record of a device's type, name and status.
 */
package com.calreren.sdk.integration.kiosk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys decode as null.
 */
@Serializable
internal data class KioskDeviceInfo(
    @SerialName("DeviceType") val DeviceType: DeviceType? = null,
    @SerialName("Name") val Name: String? = null,
    @SerialName("Status") val Status: DeviceStatus? = null,
)
