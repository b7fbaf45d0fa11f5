/*
 * Turns a report response body into JGOReportResponseModel through call.body, using the client's
 * configured body conversion.
 */
package com.calreren.sdk.network

import com.calreren.sdk.network.models.JGOReportResponseModel
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

internal suspend fun HttpResponse.readReportResponse(): JGOReportResponseModel =
    call.body<JGOReportResponseModel>()
