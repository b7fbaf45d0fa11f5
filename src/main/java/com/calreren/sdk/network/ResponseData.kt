package com.calreren.sdk.network

import io.ktor.http.Headers

/**
 * A parsed answer of the property's backend with the headers it came with.
 */
internal class ResponseData<T>(
    val body: T,
    val headers: Headers,
)
