package com.calreren.sdk.network

import com.calreren.sdk.network.models.JGOVariablesModel
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

private suspend fun JGONetworkQueue.readVariables(response: HttpResponse): JGOVariablesModel? {
    val body = response.bodyAsText()
    // A blank body returns null rather than being passed to the decoder.
    if(!body.isNullOrBlank()) {
        return modelJsonCodec.decodeVariablesModel(body)
    } else {
        return null
    }
}
