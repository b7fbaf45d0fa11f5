/*
 * Wraps a URL string for scripts, answering location-style property names from a Ktor Url parsed
 * lazily on first property access.
 */
package app.script

import app.modules.ExpressionContext
import app.result.JsResult
import app.util.getHostAndPort
import io.ktor.http.Url
import io.ktor.http.formUrlEncode

class JsUrl(val href: String) : Resolver {
    val url by lazy { Url(href) }

    override fun resolve(token: String, context: ExpressionContext): JsResult {
        // Parameters are re-encoded for "search", so a=1 gives "?a=1" and no parameters give an
        // empty string.
        val o: Any? = when (token) {
            "search" -> url.parameters.formUrlEncode().takeIf { it.isNotBlank() }?.let { "?$it" } ?: ""

            "searchParams" -> JsSearchParams(url.parameters)
            "hash" -> url.fragment.let { "#$it" }
            "host" -> url.getHostAndPort()
            "hostname" -> url.host
            "username" -> url.user ?: ""
            "password" -> url.password ?: ""
            "origin" -> url.protocol.name + "://" + url.getHostAndPort()
            "protocol" -> url.protocol.name
            "port" -> url.port
            "href" -> href
            else -> return Constants.DEFAULT
        }
        return JsResult.Success(o)
    }

    /**
     * Returns the string as given, without parsing it.
     */
    override fun toString(): String = href

    companion object UrlCompanion
}
