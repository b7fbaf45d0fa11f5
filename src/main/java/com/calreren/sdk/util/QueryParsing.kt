package com.calreren.sdk.util

/**
 * The parameters of a URL query string ("a=1&b=2"), decoded, in their order.
 */
fun parseQuery(query: String): LinkedHashMap<String, String> = query.parseQueryString()
