/*
 * Decodes a startup response from its text body with the JGOStartupModel serializer.
 */
package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import com.calreren.sdk.network.models.JGOStartupModel
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

internal suspend fun JGONetworkQueue.readStartupModel(response: HttpResponse): JGOStartupModel {
    val body = response.bodyAsText()
    // An empty or whitespace-only body returns a default JGOStartupModel() instead of failing. For
    // example, a body of "  " gives the default model.
    return if(!body.isNullOrBlank()) {
        ModelJsonCodec.json.decodeFromString(JGOStartupModel.serializer(), body)
    } else {
        JGOStartupModel()
    }
}
