package com.calreren.sdk.infra

/**
 * Supplies the app integrity token sent with backend requests.
 */
interface IntegrityTokenProvider {
    /**
     * Throws when no token can be had; forceRefresh asks for a new token instead of a cached one.
     */
    suspend fun getToken(forceRefresh: Boolean): String
}
