/*
 * Holds the parts of a URI, with the query string parsed once into a map when the object is built.
 * Equality and hashing cover all five values and agree with each other.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.util.parseQueryString

class JGOUri(
    val scheme: String?,
    val host: String?,
    queryString: String,
    val fragment: String?,
    val uri: String,
) {
    val query: LinkedHashMap<String, String> = queryString.parseQueryString()
    override fun toString(): String {
        return "JGOUri(scheme=$scheme, host=$host, query=$query, fragment=$fragment, uri=$uri)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JGOUri) return false

        if (scheme != other.scheme) return false
        if (host != other.host) return false
        // The parsed maps are compared, but uri is compared as raw text as well, so differently
        // written queries still make two objects unequal.
        if (query != other.query) return false
        if (fragment != other.fragment) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scheme?.hashCode() ?: 0
        result = 31 * result + (host?.hashCode() ?: 0)
        result = 31 * result + query.hashCode()
        result = 31 * result + (fragment?.hashCode() ?: 0)
        result = 31 * result + uri.hashCode()
        return result
    }

}
