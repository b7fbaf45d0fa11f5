/*
 * Reads a locale-messages body as text and parses it with the shared ModelJsonCodec Json instance.
 * A blank body makes decoding throw.
 */
package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import com.calreren.sdk.network.models.JGOLocaleMessagesModel
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

internal suspend fun HttpResponse.readLocaleMessages(): JGOLocaleMessagesModel {
    return ModelJsonCodec.json.decodeFromString(bodyAsText())
}
