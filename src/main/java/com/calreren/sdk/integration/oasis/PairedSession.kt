/*
 * Holds a paired session's id, device data and optional override URL.
 */
package com.calreren.sdk.integration.oasis

@Suppress("detekt:DataClassContainsFunctions")
data class PairedSession(
    val sessionId: String,
    val deviceData: LinkedHashMap<String, Any?>,
    val overrideUrl: String?,
)
