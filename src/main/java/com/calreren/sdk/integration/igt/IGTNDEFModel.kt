/*
 * Holds the service, table and seat decoded from an NFC tag's JSON text.
 */
package com.calreren.sdk.integration.igt

import kotlinx.serialization.Serializable

@Serializable
data class IGTNDEFModel(val service: String, val table: String, val seat: String)
