package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when keys are missing, leaving success false and data null.
 */
@Serializable
data class JGOErrorModel(
    val success: Boolean = false,
    val data: Data? = null,
) {
    /**
     * Nested payload holding the error text plus its own success flag.
     */
    @Serializable
    data class Data(
        val error: String? = null,
        val success: Boolean = false,
    )
}
