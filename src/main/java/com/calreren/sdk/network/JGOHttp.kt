package com.calreren.sdk.network

import com.calreren.sdk.inspector.NetworkRequest2
import com.calreren.sdk.persistent.responseContentType
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.sse.SSE
import io.ktor.client.plugins.sse.sse
import app.http.client.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.typeInfo
import io.ktor.util.toMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal typealias ResponseMapper<T> = suspend (HttpResponse) -> T
internal typealias OnHeadersReceived = (Map<String, String>) -> Unit

/**
 * A service for making HTTP requests
 *
 * Provides a wrapper around the standard http client to allow per-request config overrides and
 * inspector integration.
 */
internal class JGOHttp(private val logEntryKey: String?) {
    // Requests are only reported to the inspector while someone is collecting this flow
    val events = MutableSharedFlow<NetworkRequest2>()
    private val inspectorRequestKey = AttributeKey<NetworkRequest2>("InspectorRequest")
    private val client = HttpClient {
        install(SSE)
        install(ResponseObserver) {
            // This runs only for calls that were tagged while events had a collector.
            onResponse { response ->
                response.call.attributes.getOrNull(inspectorRequestKey)?.let { inspectorRequest ->
                    inspectorRequest.response.value = NetworkRequest2.fromResponse(response)
                }
            }
        }
    }.apply {
        // When nothing collects events, requests are sent untagged, so the response observer finds
        // no attribute and skips the inspector.
        plugin(HttpSend).intercept { request ->
            if (events.subscriptionCount.value <= 0) {
                return@intercept execute(request)
            }
            val inspectorRequest = NetworkRequest2.fromRequest(request)
            // Emitting before execute lets collectors see the request before its response. With no
            // buffer, emit can suspend until every collector has taken the event.
            events.emit(inspectorRequest)
            // This attribute lets the response observer attach the response to the same inspector
            // entry.
            request.attributes.put(inspectorRequestKey, inspectorRequest)
            execute(request)
        }
    }
    private val converter = KotlinxSerializationConverter(Json { ignoreUnknownKeys = true })

    enum class Method { GET, POST, PUT }

    internal suspend fun download(url: String, accepts: List<ContentType>, shouldCache: Boolean): ByteArray =
        withContext(Dispatchers.Default) {
            request(
                timeout = TwentySecondTimeout,
                method = Method.GET,
                url = url,
                headersBuilder = CacheHeadersProvider(shouldCache, fromCaching = false),
                accepts = accepts,
                block = { },
                parser = { it.bodyAsBytes() },
            )
        }

    suspend fun makeRawJsonRequest(
        data: JsonObject,
        method: Method,
        url: String,
        headers: Map<String, String>,
    ): JsonObject = withContext(Dispatchers.Default) {
        // The body is serialized once, before the request is built.
        val content = converter.serialize(ContentType.Application.Json, Charsets.UTF_8, typeInfo<JsonObject>(), data)

        request(
            timeout = DefaultCacheTimeout,
            method = method,
            url = url,
            headersBuilder = { headers },
            accepts = listOf(ContentType.Application.Json),
            block = { setBody(content) },
            parser = { response ->
                val contentType = response.responseContentType()
                if (contentType == null || contentType.withoutParameters() == ContentType.Application.Json) {
                    response.body<JsonObject>()
                } else {
                    // The body text is included so a non-JSON reply, such as an HTML error page,
                    // shows up in the message.
                    throw RuntimeException("Expected JSON but got $contentType: ${response.bodyAsText(Charsets.UTF_8)}")
                }
            },
        )
    }

    internal suspend fun makeRawRequest(url: String, accepts: List<ContentType>, shouldCache: Boolean): ByteArray =
        withContext(Dispatchers.Default) {
            request(
                timeout = TwentySecondTimeout,
                method = Method.GET,
                url = url,
                headersBuilder = CacheHeadersProvider(shouldCache, fromCaching = true),
                accepts = accepts,
                block = { },
                parser = { it.body<ByteArray>() },
            )
        }

    internal suspend fun makeCalrerenRequest(
        policy: TimeoutDuration,
        method: Method,
        url: String,
        headers: () -> Map<String, String>,
        onHeadersReceived: OnHeadersReceived,
        parser: ResponseMapper<String?>,
        onBeforeResponseDelivered: () -> Unit,
        onBeforeErrorDelivered: suspend (e: JGONetworkError) -> Unit,
        data: () -> JsonElement?,
    ): ResponseData<String?> = withContext(Dispatchers.Default) {
        try {
            val httpResponse = request(
                timeout = policy,
                method = method,
                url = url,
                headersBuilder = headers,
                accepts = emptyList(),
                block = {
                    data()?.let { body ->
                        val encoded = Json.encodeToString(JsonElement.serializer(), body)
                        // A body is set only when data() returns non-null, so a call with no data
                        // sends no body.
                        setBody(TextContent(encoded, ContentType.Application.Json))
                    }
                },
                parser = { response -> response },
            )

            // Headers with no values are dropped, and headers with several values keep only the
            // first one.
            onHeadersReceived(
                httpResponse.headers.toMap()
                    .filterValues { it.isNotEmpty() }
                    .mapValues { it.value.first() },
            )

            // The parser runs before onBeforeResponseDelivered, so a parse failure goes to the
            // error callback instead.
            val body = parser(httpResponse)
            onBeforeResponseDelivered()
            ResponseData(
                body = body,
                headers = httpResponse.headers,
            )
        } catch (e: JGONetworkError) {
            onBeforeErrorDelivered(e)
            throw e
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e // dont log cancellations
        } catch (e: Throwable) {
            val error = JGONetworkError(e, false, null)
            onBeforeErrorDelivered(error)
            throw error
        }
    }

    internal suspend fun makeCalrerenEventSource(
        url: String,
        headers: () -> Map<String, String>,
    ): Flow<String?> {
        // The flow is cold. Each collection opens its own SSE connection and calls headers()
        // again, and the connection ends when collection stops.
        return flow {
            client.sse(url, request = {
                headers().forEach { (key, value) ->
                    header(key, value)
                }
            }) {
                emitAll(incoming.map { event -> event.data })
            }
        }
    }

    private suspend fun <T> request(
        timeout: TimeoutDuration,
        method: Method,
        url: String,
        headersBuilder: () -> Map<String, String>,
        accepts: List<ContentType>,
        block: HttpRequestBuilder.() -> Unit,
        parser: ResponseMapper<T>,
    ): T {
        return singleAttempt(
            timeout = timeout,
            method = method,
            url = url,
            headersBuilder = headersBuilder,
            block = block,
            parser = parser,
        )
    }

    private suspend fun <T> singleAttempt(
        timeout: TimeoutDuration,
        method: Method,
        url: String,
        headersBuilder: () -> Map<String, String>,
        block: HttpRequestBuilder.() -> Unit,
        parser: ResponseMapper<T>,
    ): T {
        return if (timeout != NoTimeout) {
            // The timeout covers reading and parsing the body, not just sending the request.
            withTimeout(timeout.toKotlinDuration()) {
                parser(
                    client.request {
                        this.method = when (method) {
                            Method.GET -> HttpMethod.Get
                            Method.POST -> HttpMethod.Post
                            Method.PUT -> HttpMethod.Put
                        }
                        url(url)
                        headers {
                            // Headers are appended, so a key repeated by headersBuilder is sent
                            // more than once rather than replaced.
                            headersBuilder().forEach { (key, value) -> append(key, value) }
                        }

                        // block runs after the headers are set, so it can add to or override them
                        // and set the body.
                        block()
                    },
                )
            }
        } else {
            parser(
                client.request {
                    this.method = when (method) {
                        Method.GET -> HttpMethod.Get
                        Method.POST -> HttpMethod.Post
                        Method.PUT -> HttpMethod.Put
                    }
                    url(url)
                    headers {
                        headersBuilder().forEach { (key, value) -> append(key, value) }
                    }

                    block()
                },
            )
        }
    }
}
