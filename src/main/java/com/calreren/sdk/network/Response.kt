/*
 * Pairs a response body of any type with its headers.
 */
package com.calreren.sdk.network

import io.ktor.http.Headers as HeaderMap
import io.ktor.http.HttpMessage as ResponseInfo

internal data class Response(
    val body: Any?,
    override val headers: HeaderMap,
) : ResponseInfo
