package com.calreren.sdk.network

import com.calreren.sdk.network.models.JGOStartupModel
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

private suspend fun JGONetworkQueue.readStartupModel(response: HttpResponse): JGOStartupModel {
    val body = response.bodyAsText()
    // A blank body yields a default JGOStartupModel rather than a decode failure.
    return if(!body.isNullOrBlank()) {
        modelJsonCodec.decodeStartupModel(body)
    } else {
        JGOStartupModel()
    }
}
