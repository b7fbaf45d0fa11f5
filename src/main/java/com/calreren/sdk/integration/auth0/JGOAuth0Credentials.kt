package com.calreren.sdk.integration.auth0

import kotlinx.serialization.Serializable

/**
 * AuthCredentials returned by Auth0.
 */
@Serializable
public data class JGOAuth0Credentials(
    val idToken: String,
    val accessToken: String,
    val refreshToken: String?,
    val scope: String?,
    val expiresAt: Long)
