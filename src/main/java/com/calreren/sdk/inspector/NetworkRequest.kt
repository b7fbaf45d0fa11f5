/*
 * Captures an outgoing HTTP request for the inspector, with an events flow that can carry its
 * Response.
 */
package com.calreren.sdk.inspector

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import kotlinx.coroutines.flow.MutableStateFlow

public class NetworkRequest(
    public val url: Url,
    public val method: HttpMethod,
    public val headers: Map<String, List<String>>,
    public val body: Body?,
    public val events: MutableStateFlow<Response?>
) {
    public companion object {
        /**
         * makeBody compares against these after stripping parameters, so charset suffixes still
         * match.
         */
        internal val textContentTypes = setOf(
            ContentType.Application.Json,
            ContentType.Text.Any,
            ContentType.Application.Xml,
            ContentType.Application.FormUrlEncoded
        )
    }
}
