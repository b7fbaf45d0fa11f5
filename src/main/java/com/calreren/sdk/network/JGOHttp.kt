/*
 * Sends HTTP requests through one shared Ktor OkHttp client with per-call timeouts, retries on
 * error statuses, header cleanup and a count of requests in flight, and feeds an inspector stream
 * while it has collectors. Most callers go through request(), which raises the counter under the
 * mutex, evaluates headers and body once, runs singleAttempt until one succeeds or the retries run
 * out, maps failures to JGONetworkError, and lowers the counter in finally. The HttpSend
 * interceptor and the ResponseObserver share logEntryKey, so a response is written into the
 * NetworkRequest emitted for its request. Event streams go through client.sse directly and skip
 * request().
 */
package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.inspector.NetworkRequest
import com.calreren.sdk.inspector.from
import com.calreren.sdk.util.Marker
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.plugins.timeout
import io.ktor.client.plugins.sse.SSE
import io.ktor.client.plugins.sse.sse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.IllegalHeaderValueException
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.util.AttributeKey
import io.ktor.util.toMap
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Turns the response into the caller's value; it suspends so it can read the body.
 */
internal typealias ResponseMapper<T> = suspend (HttpResponse) -> T
/**
 * Receives one value per header name.
 */
internal typealias OnHeadersReceived = (Map<String, String>) -> Unit

/**
 * A service for making HTTP requests
 *
 * Provides a wrapper around the standard http client to allow per-request config overrides and
 * inspector integration.
 */
internal class JGOHttp(logger: JGOLogger, internal val config: HttpSettings, marker: Marker) {
    companion object {
        val DEFAULT_TIMEOUT = 30.seconds

        /** DEFAULT_TIMEOUT in milliseconds, for the timeouts declared in Java. */
        @JvmField
        val defaultTimeout: Long = DEFAULT_TIMEOUT.inWholeMilliseconds

        /** Removes characters that are not allowed in an HTTP header value. */
        fun String.limitTo(): String {
            // The loop ends only when checkHeaderValue accepts the text, and each rejection
            // removes one character, so it always terminates; e.g. "a\nb" loses the newline at
            // position 1 and becomes "ab".
            var text = this
            while (true) {
                try {
                    HttpHeaders.checkHeaderValue(text)
                } catch (cause: IllegalHeaderValueException) {
                    text = text.removeRange(cause.position, cause.position + 1)
                    continue
                }
                return buildString {
                    text.forEach {
                        // Keeps tab and printable ASCII 0x20 to 0x7E only, so "café" becomes "caf"
                        // and DEL is dropped.
                        if (it == '\t' || ' ' <= it && it < '\u007f') {
                            append(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replay lets a late collector see the last 10 events, and the extra buffer lets tryEmit in
     * onResponse succeed without suspending until 100 more events are waiting on slow collectors.
     */
    private val events = MutableSharedFlow<Any>(replay = 10, extraBufferCapacity = 100)
    /**
     * The interceptor puts this on the request, and the observer reads it back from the call.
     */
    private val logEntryKey = AttributeKey<NetworkRequest>("RequestResponseLogEntry")
    /**
     * Number of calls currently inside request(), published through requestCounter.
     */
    private val activeRequests = atomic(0)
    /**
     * Used by ContentNegotiation for JSON bodies that are not already OutgoingContent.
     */
    private val json = KotlinxSerializationConverter(ModelJsonCodec.json)
    /** The client that requests go out through, for actions that make their own requests. */
    internal val httpClient: HttpClient get() = client

    private val client = HttpClient(OkHttp) {
        // Error statuses throw ResponseException, which request() retries and turns into a
        // JGONetworkError with the status code.
        expectSuccess = true
        // Applies the per-request timeout that singleAttempt sets.
        install(HttpTimeout)
        // Needed for client.sse in makeCalrerenEventSource.
        install(SSE)
        install(ContentNegotiation) { register(ContentType.Application.Json, json) }
        install(ResponseObserver) {
            onResponse { response ->
                response.call.attributes.getOrNull(logEntryKey)?.let { inspectorRequest ->
                    inspectorRequest.events.value = NetworkRequest.from(response)
                }
            }
        }
    }.also { httpClient ->
        // Requests are only reported to the inspector while someone is collecting events
        httpClient.plugin(HttpSend).intercept { request ->
            if (events.subscriptionCount.value <= 0) {
                // With no collectors, nothing is emitted and the call is not tagged, so the
                // observer finds no entry for it.
                return@intercept execute(request)
            }
            // The entry is emitted before the request runs, so it appears before its response
            // replaces its value.
            val inspectorRequest = NetworkRequest.from(request)
            events.emit(inspectorRequest)
            // This attribute lets the response observer attach the response to the same entry.
            request.attributes.put(logEntryKey, inspectorRequest)
            execute(request)
        }
    }

    /** What the remote inspector collects: each request made meanwhile, its response set once it comes. */
    internal val inspectorEvents: Flow<Any> get() = events

    /**
     * Receives the new in-flight count after each increment or decrement in request().
     */
    val requestCounter = ObservableSource()
    /**
     * Serializes each change and its dispatch, so counts reach requestCounter in the order they
     * changed; the atomic alone would not keep the dispatches ordered.
     */
    private val mutex = Mutex()

    /**
     * Records a response that a client configured by configureCalrerenClient received, failed ones
     * included, among the events kept for inspection.
     */
    internal fun onResponse(response: HttpResponse) {
        // The events flow carries these raw responses alongside the NetworkRequest entries;
        // tryEmit never suspends and returns false instead, dropping the response when the buffer
        // is full.
        events.tryEmit(response)
    }

    /**
     * The download object is constructed on Dispatchers.IO.
     */
    suspend fun download(url: String, followRedirects: Boolean, headers: List<ContentType>): JGOHttpDownload {
        return withContext(Dispatchers.IO) { JGOHttpDownload(http = this@JGOHttp, url, headers, followRedirects) }
    }

    internal suspend fun download(url: String, accepts: List<ContentType>, shouldCache: Boolean): ByteArray =
        withContext(Dispatchers.Default) {
            // A GET with the twenty-second policy and no body; failures reach the caller as
            // JGONetworkError from request().
            request(
                timeoutDuration = TwentySecondTimeout.TWENTY_SECONDS,
                method = Method.GET,
                url = url,
                headers = { @Suppress("UNCHECKED_CAST") (CacheHeadersProvider(shouldCache, 0).invoke() as Map<String, String>) },
                contentTypes = accepts,
                body = { null },
                handler = { it.bodyAsBytes() },
            )
        }

    /** The body of [url], accepting the given content types; a cached response may answer. */
    suspend fun downloadBytes(url: String, accepts: List<ContentType>): ByteArray =
        download(url, accepts, shouldCache = true)

    @Suppress("ForbiddenMethodCall")
    suspend fun makeRawJsonRequest(
        method: Method,
        url: String,
        body: JsonElement?,
        headers: Map<String, String>
    ): JGOHttpRawJson {
        return withContext(Dispatchers.IO) {
            JGOHttpRawJson(this@JGOHttp, json = body, method, url, headers)
        }
    }

    /**
     * Redirects are followed unless the caller passes false.
     */
    suspend fun makeRawRequest(
        url: String,
        headers: List<ContentType>,
        followRedirects: Boolean = true
    ): JGOHttpRaw {
        return withContext(Dispatchers.IO) {
            JGOHttpRaw(this@JGOHttp, url, headers, followRedirects)
        }
    }

    /**
     * Order of callbacks on success: onHeadersReceived, then parser, then
     * onBeforeResponseDelivered. Any failure except cancellation passes through
     * onBeforeErrorDelivered as a JGONetworkError and is rethrown.
     */
    internal suspend fun <T> makeCalrerenRequest(
        policy: TimeoutDuration,
        method: Method,
        url: String,
        headers: () -> Map<String, String>,
        onHeadersReceived: OnHeadersReceived,
        parser: ResponseMapper<T>,
        onBeforeResponseDelivered: () -> Unit,
        onBeforeErrorDelivered: suspend (e: JGONetworkError) -> Unit,
        data: () -> JsonElement?,
    ): ResponseData<T> = withContext(Dispatchers.Default) {
        try {
            val httpResponse = request(
                timeoutDuration = policy,
                method = method,
                url = url,
                headers = headers,
                contentTypes = emptyList(),
                body = {
                    data()?.let { body ->
                        val encoded = Json.encodeToString(JsonElement.serializer(), body)
                        // TextContent is already OutgoingContent, so ContentNegotiation leaves it
                        // as is and this encoding with the default Json is what is sent.
                        TextContent(encoded, ContentType.Application.Json)
                    }
                },
                handler = { response -> response },
            )

            // Keeps the first value of each header and drops names with no values; a header with
            // values ["a", "b"] is reported as "a".
            onHeadersReceived(
                httpResponse.headers.toMap()
                    .filterValues { it.isNotEmpty() }
                    .mapValues { it.value.first() },
            )

            // A parser exception that is not a JGONetworkError is wrapped below with isSocketError
            // false and no status code.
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

    /**
     * The flow is cold: each collection opens a new connection and calls headers() again. It
     * bypasses request(), so there are no retries, no counter changes, no header cleanup and no
     * error mapping.
     */
    internal fun makeCalrerenEventSource(
        url: String,
        headers: () -> Map<String, String>,
    ): Flow<String?> {
        return flow {
            client.sse(url, request = {
                headers().forEach { (key, value) ->
                    header(key, value)
                }
            }) {
                // Emits each event's data field, null when the event carries none, until the
                // server closes the stream.
                emitAll(incoming.map { event -> event.data })
            }
        }
    }

    suspend fun <T> request(
        timeoutDuration: TimeoutDuration,
        method: Method,
        url: String,
        headers: () -> Map<String, String>,
        contentTypes: List<ContentType>,
        body: () -> OutgoingContent?,
        handler: suspend (HttpResponse) -> T
    ): T {
        // The counter goes up before anything can fail, and finally lowers it on every exit path.
        mutex.withLock {
            requestCounter.dispatch(activeRequests.incrementAndGet())
        }
        // Headers and body are evaluated once and reused for every attempt.
        val sanitizedHeaders = headers().mapValues { (_, value) -> value.limitTo() }
        val content = body()

        return try {
            // With retries 3 and retryDelay 1000, attempts 1 to 3 fail with waits of 1000, 1100
            // and 1210 ms, and the fourth attempt's failure propagates; retries 0 means a single
            // attempt.
            var retryDelay = timeoutDuration.retryDelay
            val retries = timeoutDuration.retries
            var attempt = 0
            // Failed responses are retried with a growing delay; the last attempt is not caught here.
            while (attempt < retries) {
                // Only ResponseException, from an error status or thrown by the handler, is
                // retried; any other exception leaves the loop at once.
                try {
                    return singleAttempt(url, method, sanitizedHeaders, content, contentTypes, timeoutDuration.value, handler)
                } catch (e: ResponseException) {
                }
                delay(retryDelay)
                retryDelay = (retryDelay * 1.1).toLong()
                attempt++
            }
            singleAttempt(url, method, sanitizedHeaders, content, contentTypes, timeoutDuration.value, handler)
        } catch (e: ResponseException) {
            // The status of the last failed response becomes the error's status code.
            throw JGONetworkError(
                cause = e,
                isSocketError = false,
                statusCode = e.response.status.value
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown unwrapped so coroutine cancellation still works.
            throw e
        } catch (e: IOException) {
            throw JGONetworkError(
                cause = e,
                isSocketError = true,
                statusCode = null
            )
        } catch (e: Throwable) {
            throw JGONetworkError(
                cause = e,
                isSocketError = e is IOException,
                statusCode = null
            )
        } finally {
            // NonCancellable lets the decrement run in a cancelled coroutine; otherwise withLock
            // could throw and leave the count too high.
            withContext(NonCancellable) {
                mutex.withLock {
                    requestCounter.dispatch(activeRequests.decrementAndGet())
                }
            }
        }
    }

    private suspend fun <T> singleAttempt(
        url: String,
        method: Method,
        headers: Map<String, String>,
        body: OutgoingContent?,
        contentTypes: List<ContentType>,
        timeoutMillis: Long,
        handler: suspend (HttpResponse) -> T
    ): T {
        // A fresh builder per attempt, so no state carries over between retries.
        val request = HttpRequestBuilder().apply {
            for (contentType in contentTypes) {
                accept(contentType)
            }
            url(url)
            // A request timeout covering the whole call, in milliseconds.
            timeout { requestTimeoutMillis = timeoutMillis }
            this.method = when (method) {
                Method.GET -> HttpMethod.Get
                Method.POST -> HttpMethod.Post
                Method.PUT -> HttpMethod.Put
            }
            for ((key, value) in headers) {
                header(key, value)
            }
            // Without content the request goes out with no body; setBody(null) would ask the
            // content negotiation to encode a null.
            body?.let { setBody(it) }
        }

        // Because of expectSuccess, an error status throws ResponseException here before the
        // handler runs.
        return handler(client.request(request))
    }

    /**
     * singleAttempt maps each of these three to its Ktor HttpMethod.
     */
    enum class Method {
        GET,
        POST,
        PUT
    }
}
