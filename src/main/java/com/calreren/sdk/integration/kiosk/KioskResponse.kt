/*
 * Models a kiosk response whose "Data" stays an untyped JsonElement, so any JSON shape
 * deserializes and callers must decode it further.
 */
package com.calreren.sdk.integration.kiosk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class KioskResponse(
    @SerialName("Type") val type: CHSResponseType?,
    @SerialName("Data") val data: JsonElement
)
