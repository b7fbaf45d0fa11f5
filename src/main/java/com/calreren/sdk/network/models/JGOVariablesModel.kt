package com.calreren.sdk.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Defaults let JSON that lacks success or data still decode, giving false and null.
 */
@Serializable
data class JGOVariablesModel(
    val success: Boolean = false,
    val data: Data? = null,
) {
    /**
     * The JSON key "values" fills vars, and entries stay raw JsonElement, so values of any JSON
     * shape decode without a fixed type.
     */
    @Serializable
    data class Data(
        val errors: List<JsonElement>? = null,
        val invalidates: List<JsonElement>? = null,
        @SerialName("values")
        val vars: Map<String, JsonElement>? = null,
    )
}
