/*
 * Reads a submit response body as text and decodes it with ModelJsonCodec.decodeSubmitModel,
 * returning whatever type that call returns.
 */
package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

internal suspend fun JGONetworkQueue.readSubmitModel(response: HttpResponse) =
    ModelJsonCodec.decodeSubmitModel(response.bodyAsText())
