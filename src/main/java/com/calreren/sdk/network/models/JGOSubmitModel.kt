package com.calreren.sdk.network.models

import app.serialization.ValueModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys still decode, with success reading false.
 */
@Serializable
internal data class JGOSubmitModel(
    val success: Boolean = false,
    val data: Data? = null,
    @SerialName("session_key")
    val sessionKey: String? = null
) {
    @Serializable
    internal data class Data(
        val message: String? = null,
        val errors: List<String>? = null,
        val invalidates: List<String>? = null,
        val vars: Map<String, String>? = null,
        /** The named values the backend sends back with a submit, such as a session id. */
        val fields: Map<String, ValueModel>? = null,
    )
}
