/*
 * Bundles a nullable Ktor HTTP method, an untyped headers map and a body.
 */
package com.calreren.sdk.actiondata

import io.ktor.http.HttpMethod as RequestMethod

data class RequestInit(
    val method: RequestMethod?,
    val headers: Map<*, *>?,
    val body: Any?,
)
