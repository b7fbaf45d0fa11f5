package app.util

import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.encodedPath
import io.ktor.http.parseQueryString
import io.ktor.http.takeFrom

/* ***************************************************
 * URL helpers of the network and script code
 ***************************************************/

fun Url.toBuilder(): URLBuilder {
    return URLBuilder().also { builder ->
        builder.protocolOrNull = protocolOrNull
        builder.host = host
        builder.port = port
        builder.encodedPath = encodedPath
        builder.encodedUser = encodedUser
        builder.encodedPassword = encodedPassword
        val parameters = ParametersBuilder()
        // The query is reparsed into a fresh builder instead of being shared with the source Url.
        parameters.appendAll(parseQueryString(encodedQuery, decode = false))
        // The decoded parameters follow from the encoded ones that are set here.
        builder.encodedParameters = parameters
        builder.encodedFragment = encodedFragment
        builder.trailingQuery = trailingQuery
    }
}

fun parseUrl(urlString: String): Url {
    val builder = URLBuilder()
    builder.takeFrom(urlString)
    return builder.build()
}

fun Url.getHostAndPort(): String {
    return "${host}:${port}"
}
