/*
 * Turns a fences response body into JGOFencesModel through call.body, using the HTTP client's
 * configured body conversion.
 */
package com.calreren.sdk.network

import com.calreren.sdk.network.models.JGOFencesModel
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

internal suspend fun HttpResponse.readFencesModel(): JGOFencesModel =
    call.body<JGOFencesModel>()
