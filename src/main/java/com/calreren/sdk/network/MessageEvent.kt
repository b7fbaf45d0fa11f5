/*
 * Holds one received message: its data text, an optional event type and an optional last event id.
 */
package com.calreren.sdk.network

internal data class MessageEvent(
    val data: String,
    val type: String?,
    val lastEventId: String?,
) {
    override fun toString(): String = "JGOMessageEvent(data=$data, type=$type, lastEventId=$lastEventId)"
}
