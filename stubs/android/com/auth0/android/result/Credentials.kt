// Stand-in for the Auth0 Android SDK's login result (see com.auth0.android.Auth0).
package com.auth0.android.result

import java.util.Date

/** The tokens a login gives, and when the access token expires. */
class Credentials(
    val idToken: String,
    val accessToken: String,
    val type: String,
    val refreshToken: String?,
    val expiresAt: Date,
    val scope: String?,
)
