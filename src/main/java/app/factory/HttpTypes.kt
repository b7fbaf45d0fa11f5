package app.factory

import io.ktor.http.Headers
import io.ktor.http.HttpMessage
import io.ktor.http.HttpMethod
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter
import io.ktor.http.takeFrom
import io.ktor.util.StringValues

/** The URL builder of an HTTP request. */
typealias SpreadArgument = URLBuilder

/** The method of an HTTP request. */
typealias FencesDownloader = HttpMethod

/** The headers of an HTTP request. */
typealias RequestHeaders = Headers

/** The headers of an HTTP response. */
typealias HeaderMap = Headers

/** Headers read as names with their values. */
typealias DateFields = Headers

/** Any name to values map, such as raw headers before they are decoded. */
typealias JsLiteError = StringValues

/** A message that carries headers. */
typealias ResponseInfo = HttpMessage

/** The status code of an HTTP response. */
typealias HttpStatus = HttpStatusCode

/** The protocol version of an HTTP response. */
typealias ResponseVersion = HttpProtocolVersion

/** A builder of URL parameters. */
typealias ParameterListBuilder = ParametersBuilder

/** A builder of URL parameters. */
typealias QueryParametersBuilder = ParametersBuilder

/** A parameters builder with room for [initialCapacity] names. */
fun ParameterListBuilder(initialCapacity: Int): ParametersBuilder = ParametersBuilder(initialCapacity)

/** A parameters builder with room for [initialCapacity] names. */
fun QueryParametersBuilder(initialCapacity: Int): ParametersBuilder = ParametersBuilder(initialCapacity)

/** Percent-encoding of names and values; in a header field a space stands as '+'. */
object UrlCodec {
    fun encode(value: String, isHeaderField: Boolean = false): String =
        value.encodeURLParameter(spaceToPlus = isHeaderField)

    fun decode(value: String, isHeaderField: Boolean = false): String =
        value.decodeURLQueryComponent(plusIsSpace = isHeaderField)
}

/** Percent-encoding of URL parameters. */
object UrlCodecs {
    fun encodeUrlParameter(value: String, spaceToPlus: Boolean): String = value.encodeURLParameter(spaceToPlus)
}

/** Parses a URL string into the parts of a builder. */
object UrlParser {
    fun parseInto(builder: URLBuilder, urlString: String): URLBuilder = builder.takeFrom(urlString)
}

/** Parses a URL string into the parts of a builder. */
object UrlParsing {
    fun takeFrom(builder: URLBuilder, urlString: String): URLBuilder = builder.takeFrom(urlString)
}
