package com.calreren.sdk.network

import app.factory.HeaderMap
import app.factory.ResponseInfo

/**
 * Pairs a body of any type, possibly null, with headers.
 */
internal data class Response(
    val body: Any?,
    override val headers: HeaderMap,
) : ResponseInfo
