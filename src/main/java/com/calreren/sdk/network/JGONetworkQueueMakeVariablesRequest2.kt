/*
 * Decodes a variables response from its text body with the JGOVariablesModel serializer.
 */
package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import com.calreren.sdk.network.models.JGOVariablesModel
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

internal suspend fun JGONetworkQueue.readVariables(response: HttpResponse): JGOVariablesModel? {
    val body = response.bodyAsText()
    // Unlike the startup decoder, a blank body gives null here, not a default model, so callers
    // must handle the missing case.
    if(!body.isNullOrBlank()) {
        return ModelJsonCodec.json.decodeFromString(JGOVariablesModel.serializer(), body)
    } else {
        return null
    }
}
