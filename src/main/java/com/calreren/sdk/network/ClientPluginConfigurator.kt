/*
 * Sets up a Ktor client with JSON content negotiation, timeouts, server-sent events and
 * WebSockets, and passes each response to the given JGOHttp instance through a response observer.
 */
package com.calreren.sdk.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.plugins.sse.SSE
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.json.json

/** Configures the HTTP client provided for [http]; every response is passed back to it. */
internal fun HttpClientConfig<*>.configureCalrerenClient(http: JGOHttp) {
    // Responses with status 300 or above make Ktor throw instead of returning normally.
    expectSuccess = true
    install(ContentNegotiation) {
        json()
    }
    install(HttpTimeout) { }
    install(SSE) { }
    install(ResponseObserver) {
        onResponse { response -> http.onResponse(response) }
    }
    install(WebSockets) { }
}
