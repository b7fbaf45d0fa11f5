/*
 * Flat serializable payload that gathers the fields of several kiosk message kinds into one class:
 * a request id, power and UPS flags, a type and name, three track strings with document details, a
 * status code, and either one nested KioskDeviceInfo or a list of them.
 */
package com.calreren.sdk.integration.kiosk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields are nullable with null defaults, so a message missing any key still decodes with that
 * field null; the Devices list may itself hold null entries.
 */
@Serializable
internal data class KioskMessageData(
    @SerialName("RequestId") val RequestId: Int? = null,

    @SerialName("IsACPresent") val IsACPresent: Boolean? = null,
    @SerialName("IsBatteryPresent") val IsBatteryPresent: Boolean? = null,
    @SerialName("UPSNeedReplacement") val UPSNeedReplacement: Boolean? = null,
    @SerialName("UPSBelowCapacityLimit") val UPSBelowCapacityLimit: Boolean? = null,
    @SerialName("UPSOverloaded") val UPSOverloaded: Boolean? = null,
    @SerialName("UPSDisconnected") val UPSDisconnected: Boolean? = null,
    @SerialName("IsShutdownImminent") val IsShutdownImminent: Boolean? = null,

    @SerialName("Type") val Type: Int? = null,
    @SerialName("Name") val Name: String? = null,

    @SerialName("Track1") val Track1: String? = null,
    @SerialName("Track2") val Track2: String? = null,
    @SerialName("Track3") val Track3: String? = null,
    @SerialName("DocumentType") val DocumentType: Int? = null,
    @SerialName("DataAvailable") val DataAvailable: Boolean? = null,
    @SerialName("Status") val Status: Int? = null,

    @SerialName("Device") val Device: KioskDeviceInfo? = null,
    @SerialName("Devices") val Devices: List<KioskDeviceInfo?>? = null,
)
