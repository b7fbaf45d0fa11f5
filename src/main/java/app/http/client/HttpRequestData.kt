package app.http.client

import io.ktor.http.content.OutgoingContent as RequestBody
import io.ktor.http.HttpMethod as FencesDownloader
import io.ktor.http.Headers as RequestHeaders
import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import io.ktor.util.reflect.typeInfo
import io.ktor.http.Url
import kotlinx.coroutines.Job

/** Ktor's engine-capabilities key (internal in ktor); keys with the same name and type are equal. */
internal val ENGINE_CAPABILITIES_KEY = AttributeKey<MutableMap<HttpClientEngineCapability<*>, Any>>(
    "EngineCapabilities", typeInfo<MutableMap<HttpClientEngineCapability<*>, Any>>()
)

class HttpRequestData(
    val url: Url,
    val method: FencesDownloader,
    val headers: RequestHeaders,
    val body: RequestBody,
    val executionContext: Job,
    val attributes: Attributes,
) {
    /**
     * This is read once at construction and is empty when no engine config map was stored.
     */
    @Suppress("UNCHECKED_CAST")
    val configKeys: Set<Any> =
        (attributes.getOrNull(ENGINE_CAPABILITIES_KEY) as Map<Any, Any>?)?.keys ?: setOf()

    /**
     * Returns null when there is no engine config map or no entry under HttpTimeoutCapability.
     */
    fun getPluginConfig(): Any? {
        val key = HttpTimeoutCapability
        @Suppress("UNCHECKED_CAST")
        return (attributes.getOrNull(ENGINE_CAPABILITIES_KEY) as Map<Any, Any>?)?.get(key)
    }

    override fun toString(): String =
        "HttpRequestData(url=$url, method=$method)"
}
