package com.calreren.sdk.actiondata

import app.box.layout.AttrValueType
import io.ktor.http.HttpMethod

/**
 * FETCH's init argument as the browser's fetch() takes it: an object with method, headers and
 * body. Any other value gives none, so the fetch is a GET with no extra headers and no body.
 */
internal fun NodeAttributeReader.requestInit(): RequestInit? {
    val init = getAttribute(AttrValueType.NULLABLE_NONE) as? Map<*, *> ?: return null
    return RequestInit(
        method = (init["method"] as? String)?.let { HttpMethod.parse(it.uppercase()) },
        headers = init["headers"] as? Map<*, *>,
        body = init["body"],
    )
}
