/*
 * Holds one decoded beacon setting; id and label are required, and every other field defaults to
 * null when absent.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable

@Serializable
data class JGOBeaconConfig(
    val id: Int,
    val label: String,
    val uuid: String? = null,
    val major: Int? = null,
    val minor: Int? = null,
    val instanceId: String? = null,
    val namespace: String? = null,
)
