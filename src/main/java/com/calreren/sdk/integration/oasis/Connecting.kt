/*
 * State while connecting with a pairing code and optional peripheral.
 */
package com.calreren.sdk.integration.oasis

data class Connecting(
    val pairingCode: String, val peripheralId: String?,
    val extraSubmitParams: Map<String, Any?>,
) : OasisTag
