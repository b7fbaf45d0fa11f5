/*
 * Turns a scene response body into JGOSceneResponseModel through call.body, using the client's
 * configured body conversion.
 */
package com.calreren.sdk.network

import com.calreren.sdk.network.models.JGOSceneResponseModel
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

internal suspend fun HttpResponse.readSceneResponse(): JGOSceneResponseModel =
    call.body<JGOSceneResponseModel>()
