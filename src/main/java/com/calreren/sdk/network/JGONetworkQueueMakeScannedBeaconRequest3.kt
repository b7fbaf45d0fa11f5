/*
 * Reads a scanned-beacon response as text and decodes it with ModelJsonCodec.decodeSubmitModel,
 * the same decoder that submit responses use.
 */
package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

internal suspend fun JGONetworkQueue.readScannedBeacon(response: HttpResponse) = ModelJsonCodec
    .decodeSubmitModel(response.bodyAsText())
