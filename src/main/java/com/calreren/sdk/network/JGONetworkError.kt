/*
 * Network failure exception whose explanation picks a user-facing message from the status code and
 * the socket flag.
 */
package com.calreren.sdk.network

import io.ktor.http.HttpStatusCode

/**
 * Network failure, optionally carrying the HTTP status code of the response.
 */
class JGONetworkError(
    cause: Throwable,
    val isSocketError: Boolean,
    val statusCode: Int? = null,
    val isServerError: Boolean = statusCode != null && statusCode in 400..599,
) : RuntimeException(cause) {
    val explanation: String
        get() = when {
            // This check comes first. Because the default flags any code from 400 to 599, a 404
            // gives "Server error (404)" even when isSocketError is also true.
            isServerError -> "Server error ($statusCode). Please try again later."
            isSocketError -> "Connection error. Check your internet connection and try again."
            statusCode != HttpStatusCode.OK.value -> "Unexpected error. Please try again later."
            else -> "Unexpected response from server. Please try again later."
        }

    override fun toString(): String {
        return "JGONetworkError{cause=$cause, statusCode=$statusCode, isNetworkError=$isSocketError}"
    }
}
