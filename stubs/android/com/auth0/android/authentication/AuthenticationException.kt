// Stand-in for the Auth0 Android SDK's login failure (see com.auth0.android.Auth0).
package com.auth0.android.authentication

/** A login that failed with [code]; a user who closed the login page gives "a0.authentication_canceled". */
class AuthenticationException(val code: String, description: String) : RuntimeException(description) {
    val isCanceled: Boolean get() = code == "a0.authentication_canceled"
}
