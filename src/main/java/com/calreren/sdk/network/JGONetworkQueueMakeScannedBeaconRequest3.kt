package com.calreren.sdk.network

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

/**
 * Beacon replies are decoded with the same decoder as submit responses.
 */
suspend fun JGONetworkQueue.readScannedBeacon(response: HttpResponse) = modelJsonCodec
    .decodeSubmitModel(response.bodyAsText())
