package app.http.client

import app.date.DateUtils
import com.calreren.sdk.util.ObjectWrapper
import app.factory.HttpStatus
import app.factory.ResponseVersion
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
    /**
     * Unlike requestTime, which the caller passes in, responseTime is created when this object is
     * built.
     */
    val responseTime = DateUtils.create(null)

    /**
     * Only the status code is shown.
     */
    override fun toString(): String = "HttpResponseData=(statusCode=$statusCode)"
}
