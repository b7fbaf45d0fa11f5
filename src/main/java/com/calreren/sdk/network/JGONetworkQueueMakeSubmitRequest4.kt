package com.calreren.sdk.network

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

/**
 * Unlike startup and variables replies, a blank body is not special-cased here.
 */
private suspend fun JGONetworkQueue.readSubmitModel(response: HttpResponse) =
    modelJsonCodec.decodeSubmitModel(response.bodyAsText())
