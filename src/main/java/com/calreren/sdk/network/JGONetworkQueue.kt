package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.infra.IntegrityTokenProvider
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.util.convertWith
import core.SdkContext
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement
import okio.ByteString.Companion.encodeUtf8
import java.util.concurrent.CancellationException
import kotlin.time.Duration

class JGONetworkQueue(
    private val sdkContext: SdkContext,
    logger: JGOLogger,
    private val http: JGOHttp,
    uiViewObservable: ObservableHolder<*, *>,
    private val cache: SettingsStore2,
    private val settingsReader: SettingsReader,
    private val dialogs: JGODialogs,
    private val reporter: SdkReporter,
    private val urlBuilder: UrlBuilder,
    private val modelJsonCodec: ModelJsonCodec,
    private val reservedX: DeviceInfo,
    private val networkDeps: NetworkDependencies,
    private val headers: NetworkHeaders,
    private val integrityTokenProvider: IntegrityTokenProvider,
) {
    private val observable = ObservableSource<NetworkEvent>()

    init {
        uiViewObservable.convertWith(LifecycleListener(this, 2))
    }

    /**
     * Returns null when no token can be had, whether the provider throws or returns a blank token,
     * so the request goes out without the integrity header.
     */
    private suspend fun getIntegrityHeaders(map: Map<String, JsonElement?>): Map<String, String>? {
        // entries are sorted by key so the encoded payload is stable
        val sortedEntries = map.entries.sortedBy { it.key }
        // associate builds an insertion-ordered map, so the key sort survives into the encoded
        // body.
        val mapSorted = sortedEntries.associate { it.key to it.value }
        val body = ModelJsonCodec.encodeMap(mapSorted)
        val hexHash = body.encodeUtf8().sha256().hex()
        val integrityToken = try {
            integrityTokenProvider.getToken(true)
        } catch (e: CancellationException) {
            return null
        } catch (e: Throwable) {
            return null
        }
        if (integrityToken.isBlank()) {
            return null
        }
        return mapOf("x-calreren-integrity-token" to integrityToken)
    }

    suspend fun makeFenceTriggerRequest(map: Map<String, String>, reportData: HashMap<String, String>): ResponseData {
        val url = urlBuilder.buildApiUrl("trigger")
        val mutableHeaders = HashMap<String, String>()
        // Location keys that are missing from reportData are left out of the headers instead of
        // being sent empty.
        reportData["location"]?.let { mutableHeaders["x-gps-location"] = it }
        reportData["location-extra"]?.let { mutableHeaders["x-location-extra"] = it }
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = mutableHeaders,
            data = map,
            totalTimeout = TriggerTimeout,
            block = { it }
        )
    }

    suspend fun makeFencesRequest(): ResponseData {
        val url = urlBuilder.buildApiUrl("fences")
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = null,
            data = null,
            totalTimeout = FencesTimeout,
            block = { it }
        )
    }

    fun createEventSource(url: String): Flow<NetworkEvent?> {
        // Headers are built once here and the same map is returned every time the source asks for
        // them.
        val requestHeaders = headers.build(null, null)
        return http.makeCalrerenEventSource(url) { requestHeaders }
    }

    private suspend fun makeCalrerenRequest(
        method: JGOHttp.Method,
        url: String,
        headers: Map<String, String>?,
        data: Map<String, String>?,
        totalTimeout: TimeoutDuration,
        cachedResponse: String? = null,
        block: BindFunction,
    ): ResponseData {
        // The header lambda rebuilds the shared headers together with the per-call extras and the
        // cachedResponse value. Successful responses are cached under the request URL.
        return http.makeCalrerenRequest(
            totalTimeout,
            method,
            url,
            { this@JGONetworkQueue.headers.build(headers, cachedResponse) },
            { error -> reporter.reportNetworkError(error) },
            block,
            { networkDeps.isOnline() },
            { response -> cache.put(url, response) },
            { networkDeps.encodeBody(data) },
        )
    }

    suspend fun makeMessagesRequest(): ResponseData {
        val url = urlBuilder.buildApiUrl("localeMessages")
        val storeAppId = settingsReader.getCacheAppId()?.toString()
        val params = if (storeAppId != null) mapOf("appId" to storeAppId) else null

        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = null,
            data = params,
            totalTimeout = StandardTimeout,
            block = { it },
        )
    }

    suspend fun makeReportRequest(ownerId: String?, fields: Map<String, String>?): ResponseData {
        val url = urlBuilder.buildApiUrl("report")
        // ownerId is passed through the cachedResponse slot, so it reaches the header builder.
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = null,
            data = fields,
            totalTimeout = ReportTimeout,
            cachedResponse = ownerId,
            block = { it },
        )
    }

    suspend fun makeScannedBeaconRequest(
        value: String,
        connected: Boolean,
        sceneId: JGOSceneId,
        contentId: ContentId?
    ): ResponseData {
        val url = urlBuilder.buildApiUrl("scannedBeacon")
        val params = buildMap {
            put("label", value)
            // Sent as the string "true" or "false".
            put("connected", connected.toString())
            put("sceneId", sceneId.value)
            // contentId is omitted when null.
            contentId?.let { put("contentId", it.value) }
        }
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url=url,
            headers = null,
            data = params,
            totalTimeout = StandardTimeout,
            block = { modelJsonCodec.decode(it) }
        )
    }

    suspend fun makeSceneRequest(sceneId: JGOSceneId): ResponseData {
        // Settings are loaded first because this URL is built from the base URL directly rather
        // than through buildApiUrl.
        urlBuilder.persistentStore.ensureSettings()
        val url = "${urlBuilder.getBaseUrl()}/v2/scene/${sceneId.value}"
        val storeAppId = settingsReader.getCacheAppId()?.toString()
        // Without a cached app id the request is sent with no body fields.
        val params = if (storeAppId != null) mapOf("appId" to storeAppId) else null
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url=url,
            headers = null,
            data = params,
            totalTimeout = StandardTimeout,
            block = { it }
        )
    }

    suspend fun makeStartupRequest(): ResponseData {
        val url = urlBuilder.buildApiUrl("startup")
        val storeAppId = settingsReader.getCacheAppId()?.toString()
        val params = if (storeAppId != null) mapOf("appId" to storeAppId) else null
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url=url,
            headers = null,
            data = params,
            totalTimeout = StandardTimeout,
            block = { modelJsonCodec.decode(it) }
        )
    }

    suspend fun makeSubmitRequest(
        body: Map<String, JsonElement?>,
        timeout: Duration? = null,
        host: String?,
        sourceId: String? = null,
        pinEntry: String? = null,
        includeIntegrityHeaders: Boolean = false,
    ): ResponseData {
        // Submit URL priority: a non-blank host wins, then a long timeout, then the standard API
        // URL.
        val url = if (host != null && host.isNotBlank()) {
            // a host that is already a full URL is used as it is
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                urlBuilder.resolveHost(host) + "/v2/submit"
            } else {
                host
            }
        } else if (timeout != null && timeout > JGOHttp.DEFAULT_TIMEOUT) {
            // Falls back to the fixed service URL when no settings server is stored.
            if (urlBuilder.persistentStore.jpSettingsServer.isNullOrEmpty()) {
                "https://service.example/v2/submit"
            } else {
                urlBuilder.buildApiUrl("submit")
            }
        } else {
            urlBuilder.buildApiUrl("submit")
        }
        // Integrity headers are the only extra headers a submit sends. A null result leaves just
        // the shared headers.
        val integrityHeaders = if (includeIntegrityHeaders) getIntegrityHeaders(body) else null
        val bodyParams = HashMap<String, String>().apply {
            // The id is omitted when blank and the PIN only when empty, so a whitespace PIN is
            // still sent. Fields are always present.
            if (sourceId != null && sourceId.isNotBlank()) { put("id", sourceId) }
            put("fields", ModelJsonCodec.encodeMap(body))
            pinEntry?.let { if (it.isNotEmpty()) put("PIN", it) }
        }
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url=url,
            headers = integrityHeaders,
            data = bodyParams,
            totalTimeout = TimeoutDuration(timeout ?: JGOHttp.DEFAULT_TIMEOUT),
            block = { modelJsonCodec.decode(it) }
        )
    }

    suspend fun makeVariablesRequest(truthyIntegrationVars: ArrayList<String>): ResponseData {
        val url = urlBuilder.buildApiUrl("variables")
        // The whole list becomes one JSON string in the "vars" field, e.g. ["a","b"] is sent as
        // vars=["a","b"].
        val encoded = ModelJsonCodec.json.encodeToString(
            truthyIntegrationVars,
        )
        val params = mapOf("vars" to encoded)
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url=url,
            headers = null,
            data = params,
            totalTimeout = FencesTimeout,
            block = { modelJsonCodec.decode(it) }
        )
    }

    companion object
}
