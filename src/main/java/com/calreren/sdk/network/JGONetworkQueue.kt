package com.calreren.sdk.network

import app.modules.ModelJsonCodec
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.infra.IntegrityTokenProvider
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.network.models.JGOFencesModel
import com.calreren.sdk.network.models.JGOLocaleMessagesModel
import com.calreren.sdk.network.models.JGOReportResponseModel
import com.calreren.sdk.network.models.JGOSceneResponseModel
import com.calreren.sdk.network.models.JGOStartupModel
import com.calreren.sdk.network.models.JGOSubmitModel
import com.calreren.sdk.network.models.JGOVariablesModel
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.util.convertWith
import conversion.toJsonObject
import core.SdkContext
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import okio.ByteString.Companion.encodeUtf8
import java.util.concurrent.CancellationException
import kotlin.time.Duration

class JGONetworkQueue internal constructor(
    private val sdkContext: SdkContext,
    logger: JGOLogger,
    private val http: JGOHttp,
    uiViewObservable: ObservableHolder,
    internal val persistentStore: SettingsStore2,
    private val settingsReader: SettingsReader,
    internal val dialogs: JGODialogs,
    internal val reporter: SdkReporter,
    private val urlBuilder: UrlBuilder,
    internal val modelJsonCodec: ModelJsonCodec,
    internal val deviceInfo: DeviceInfo,
    internal val dependencies: NetworkDependencies,
    internal val headers: NetworkHeaders,
    private val integrityTokenProvider: IntegrityTokenProvider,
) {
    val observable = ObservableSource()

    /**
     * Whether requests are made for views in front; the lifecycle listener clears it when the
     * views stop, resume or the app data is cleared.
     */
    internal val status = Status()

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

    suspend fun makeFenceTriggerRequest(map: Map<String, String>, reportData: HashMap<String, String>): String {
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
            block = { it.readFenceTriggerBody() }
        )
    }

    internal suspend fun makeFencesRequest(): JGOFencesModel {
        val url = urlBuilder.buildApiUrl("fences")
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = null,
            data = null,
            totalTimeout = FencesTimeout,
            block = { it.readFencesModel() }
        )
    }

    fun createEventSource(url: String): Flow<String?> {
        // Headers are built once here and the same map is returned every time the source asks for
        // them.
        val requestHeaders = headers.buildHeaders(null, null)
        return http.makeCalrerenEventSource(url) { requestHeaders }
    }

    private suspend fun <T> makeCalrerenRequest(
        method: JGOHttp.Method,
        url: String,
        headers: Map<String, String>?,
        data: Map<String, String>?,
        totalTimeout: TimeoutDuration,
        cachedResponse: String? = null,
        block: ResponseMapper<T>,
    ): T {
        // The header lambda rebuilds the shared headers together with the per-call extras and the
        // cachedResponse value, which is sent as the api key. The server's headers go to the
        // config block; a failed request goes through handleCalrerenError before it is thrown.
        return http.makeCalrerenRequest(
            totalTimeout,
            method,
            url,
            { this@JGONetworkQueue.headers.buildHeaders(cachedResponse, headers) },
            { responseHeaders -> NetworkConfigBlock(this, 1).invoke(responseHeaders) },
            block,
            {},
            { error -> handleCalrerenError(url, error) },
            { data?.toJsonObject() },
        ).body
    }

    suspend fun makeMessagesRequest(): JGOLocaleMessagesModel {
        val url = urlBuilder.buildApiUrl("localeMessages")
        val storeAppId = settingsReader.getCacheAppId()?.toString()
        val params = if (storeAppId != null) mapOf("appId" to storeAppId) else null

        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = null,
            data = params,
            totalTimeout = StandardTimeout,
            block = { it.readLocaleMessages() },
        )
    }

    internal suspend fun makeReportRequest(ownerId: String?, fields: Map<String, String>?): JGOReportResponseModel {
        val url = urlBuilder.buildApiUrl("report")
        // ownerId is passed through the cachedResponse slot, so it reaches the header builder.
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = null,
            data = fields,
            totalTimeout = ReportTimeout,
            cachedResponse = ownerId,
            block = { it.readReportResponse() },
        )
    }

    internal suspend fun makeScannedBeaconRequest(
        value: String,
        connected: Boolean,
        sceneId: SceneId,
        contentId: ContentId?
    ): JGOSubmitModel {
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
            block = { readScannedBeacon(it) }
        )
    }

    internal suspend fun makeSceneRequest(sceneId: JGOSceneId): JGOSceneResponseModel {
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
            block = { it.readSceneResponse() }
        )
    }

    internal suspend fun makeStartupRequest(): JGOStartupModel {
        val url = urlBuilder.buildApiUrl("startup")
        val storeAppId = settingsReader.getCacheAppId()?.toString()
        val params = if (storeAppId != null) mapOf("appId" to storeAppId) else null
        return makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url=url,
            headers = null,
            data = params,
            totalTimeout = StandardTimeout,
            block = { readStartupModel(it) }
        )
    }

    internal suspend fun makeSubmitRequest(
        body: Map<String, JsonElement?>,
        timeout: Duration? = null,
        host: String?,
        sourceId: String? = null,
        pinEntry: String? = null,
        includeIntegrityHeaders: Boolean = false,
    ): JGOSubmitModel {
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
            totalTimeout = TimeoutDuration((timeout ?: JGOHttp.DEFAULT_TIMEOUT).inWholeMilliseconds, 0),
            block = { readSubmitModel(it) }
        )
    }

    /**
     * Posts [params] to [url], a full address, and reads the reply as a submit reply.
     */
    internal suspend fun submit(params: Map<String, String>, url: String): JGOSubmitModel =
        makeCalrerenRequest(
            method = JGOHttp.Method.POST,
            url = url,
            headers = null,
            data = params,
            totalTimeout = StandardTimeout,
            block = { readSubmitModel(it) }
        )

    suspend fun makeVariablesRequest(truthyIntegrationVars: ArrayList<String>): JGOVariablesModel? {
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
            block = { readVariables(it) }
        )
    }

    internal class Status {
        @Volatile
        var active = true
    }

    companion object {
        // Startup, scenes, messages and beacon scans wait as long as a default request and are
        // not retried; reports are retried, fences and variables get a minute.
        private val StandardTimeout: TimeoutDuration = DefaultCacheTimeout.DEFAULT_CACHE
        private val FencesTimeout: TimeoutDuration = OneMinuteTimeout.ONE_MINUTE
        private val TriggerTimeout: TimeoutDuration = TwentySecondTimeout.TWENTY_SECONDS
        private val ReportTimeout: TimeoutDuration = ThirtySecondTimeout.THIRTY_SECONDS
    }
}
