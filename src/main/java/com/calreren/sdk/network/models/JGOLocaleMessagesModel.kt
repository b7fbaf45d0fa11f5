/*
 * Serializable response with a success flag, defaulting false, and an optional message payload.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class JGOLocaleMessagesModel(
    public val success: Boolean = false,
    public val data: Data? = null,
) {
    /**
     * These fields have no defaults, so decoding fails when a payload lacks last_modified or
     * messages.
     */
    @Serializable
    public data class Data(
        @SerialName("last_modified")
        public val lastModified: Double,
        public val messages: Map<String, String>,
    )
}
