/*
 * Holds a response's status, headers, protocol version, body and call context; requestTime is
 * passed in, while responseTime is a GMTDate created when this object is constructed.
 */
package app.http.client

import io.ktor.util.date.GMTDate
import io.ktor.util.date.GMTDate as ObjectWrapper
import io.ktor.http.HttpStatusCode as HttpStatus
import io.ktor.http.HttpProtocolVersion as ResponseVersion
import io.ktor.http.Headers
import kotlin.coroutines.CoroutineContext

class HttpResponseData(
    val statusCode: HttpStatus,
    requestTime: ObjectWrapper,
    val headers: Headers,
    val version: ResponseVersion,
    val body: Any,
    val callContext: CoroutineContext
) {
    val requestTime = requestTime
    val responseTime = GMTDate(null)

    override fun toString(): String = "HttpResponseData=(statusCode=$statusCode)"
}
