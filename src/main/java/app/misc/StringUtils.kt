package app.misc

import io.ktor.http.Parameters

/** Query string helpers. */
object StringUtils {
    /** The parameters of a URL query string (without the leading '?'), decoded. */
    fun parseQueryString(query: String): Parameters = io.ktor.http.parseQueryString(query)
}
