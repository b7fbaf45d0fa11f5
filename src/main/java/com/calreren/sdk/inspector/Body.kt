/*
 * Pairs decoded body text with the content type it arrived with.
 */
package com.calreren.sdk.inspector

import io.ktor.http.ContentType

public data class Body(
    val contentType: ContentType?,
    val text: String
)
