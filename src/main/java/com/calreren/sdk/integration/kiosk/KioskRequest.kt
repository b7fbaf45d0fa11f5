/*
 * Serializable kiosk request envelope: a nullable type under "Type", and a payload under "Data"
 * that defaults to an empty KioskRequestData.
 */
package com.calreren.sdk.integration.kiosk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class KioskRequest(
    @SerialName("Type") val type: CHSRequestType?,
    @SerialName("Data") val data: KioskRequestData = KioskRequestData()
)
