package com.calreren.sdk.infra

import com.calreren.sdk.util.parseQueryString

/**
 * A URI that opened the app, split into its parts; [query] holds the decoded query parameters
 * (the first value of a repeated name), or null when the URI has no query.
 */
class Uri2(
    val scheme: String?,
    val host: String?,
    encodedQuery: String?,
    val fragment: String?,
    val uri: String,
) {
    val query: LinkedHashMap<String, String>? = encodedQuery?.parseQueryString()
}
