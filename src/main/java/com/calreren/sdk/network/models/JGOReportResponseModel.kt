/*
 * Holds the decoded reply to a report call: a success flag plus optional string lists and
 * string-to-string variables.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class JGOReportResponseModel(
    val success: Boolean = false,
    val data: Data? = null,
) {
    @Serializable
    data class Data(
        val invalidates: List<String>? = null,
        val vars: Map<String, String>? = null,
    )
}
