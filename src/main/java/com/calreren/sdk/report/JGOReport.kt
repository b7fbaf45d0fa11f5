/*
 * Serializable record of one report, tied to an API key and an optional session key.
 */
package com.calreren.sdk.report

import kotlinx.serialization.Serializable

@Serializable
internal data class JGOReport(
    val id: String,
    val timeStamp: Long,
    val apiKey: String,
    val sessionKey: String?,
    val report: String,
) {
    /**
     * Takes the timestamp last and forwards to the primary constructor. The differing parameter
     * order keeps the two signatures distinct.
     */
    constructor(
        id: String,
        apiKey: String,
        sessionKey: String?,
        report: String,
        timeStamp: Long,
    ) : this(
        id,
        timeStamp,
        apiKey = apiKey,
        sessionKey = sessionKey,
        report = report,
    )

    override fun toString(): String {
        return "JGOReport(id=$id, timeStamp=$timeStamp, apiKey=$apiKey, sessionKey=$sessionKey, " +
            "report=$report)"
    }
}
