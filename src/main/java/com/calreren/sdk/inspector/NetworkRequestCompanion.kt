/*
 * Copies ktor request builders and responses into the inspector's NetworkRequest and Response
 * records. Both from overloads pass their raw bytes to makeBody, which keeps a body only when it
 * is text. The request version starts its events flow at null, and the response version reads the
 * whole response body into memory.
 */
package com.calreren.sdk.inspector

import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.http.contentType
import com.calreren.sdk.util.Duration2
import io.ktor.http.content.OutgoingContent.ByteArrayContent as BinaryBody
import io.ktor.http.charset
import io.ktor.http.ContentType
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import io.ktor.util.toMap
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import kotlinx.coroutines.flow.MutableStateFlow
import io.ktor.utils.io.core.readText

public suspend fun NetworkRequest.Companion.from(request: RequestBuilder): NetworkRequest {
    // Only byte-array bodies are captured; any other outgoing content gives a null body.
    val body = request.body
    return NetworkRequest(
        request.url.build(),
        request.method,
        request.headers.build().toMap(),
        (body as? BinaryBody)?.let { NetworkRequest.makeBody(it.bytes(), it.contentType) },
        MutableStateFlow(null)
    )
}

public suspend fun NetworkRequest.Companion.from(response: HttpResponse): Response {
    return Response(
        response.status.value,
        response.headers.toMap(),
        Duration2(response.requestTime.timestamp),
        Duration2(response.responseTime.timestamp),
        NetworkRequest.makeBody(
            response.readBytes(),
            response.contentType()
        )
    )
}

public suspend fun NetworkRequest.Companion.makeBody(bytes: ByteArray?, contentType: ContentType?): Body? {
    // Needs bytes, a content type and a text type; for example, application/json; charset=UTF-8
    // matches Json once parameters are dropped, while image/png returns null.
    if (bytes != null && contentType != null && NetworkRequest.textContentTypes.any { contentType.withoutParameters().match(it) }) {
        val channel = ByteReadChannel(bytes)
        // Decodes with the declared charset, or UTF-8 when none is given.
        val text = channel.readRemaining().readText(contentType.charset() ?: Charsets.UTF_8)
        return Body(contentType, text)
    }
    return null
}
