package app.http.client

import app.content.RequestBody
import app.factory.FencesDownloader
import app.factory.RequestHeaders
import io.ktor.client.plugins.H_2
import io.ktor.http.Url
import kotlinx.coroutines.Job

class HttpRequestData(
    val url: Url,
    val method: FencesDownloader,
    val headers: RequestHeaders,
    val body: RequestBody,
    val executionContext: Job,
    val attributes: io.ktor.util.f_2,
) {
    /**
     * This is read once at construction and is empty when no engine config map was stored.
     */
    @Suppress("UNCHECKED_CAST")
    val configKeys: Set<Any> =
        (attributes.d(io.ktor.client.engine.f_2.a) as Map<Any, Any>?)?.keys ?: setOf()

    /**
     * Returns null when there is no engine config map or no entry under H_2.a.
     */
    fun getPluginConfig(): Any? {
        val key = H_2.a
        @Suppress("UNCHECKED_CAST")
        return (attributes.d(io.ktor.client.engine.f_2.a) as Map<Any, Any>?)?.get(key)
    }

    override fun toString(): String =
        "HttpRequestData(url=$url, method=$method)"
}
