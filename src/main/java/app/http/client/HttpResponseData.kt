package app.http.client

import app.date.DateUtils
import com.calreren.sdk.util.ObjectWrapper
import app.factory.HttpStatus
import app.factory.ResponseVersion
import io.ktor.client.engine.okhttp.k_2

class HttpResponseData(
    val statusCode: HttpStatus,
    requestTime: ObjectWrapper,
    val headers: k_2,
    val version: ResponseVersion,
    val body: Any,
    val callContext: s6.g_2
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
