package com.calreren.sdk.integration.auth0

import com.auth0.android.Auth0
import com.auth0.android.provider.WebAuthProvider
import com.calreren.android.ComponentHolder

/**
 * The Auth0 extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOAuth0Extension], whose
 * actions it offers to the app; it logs in through Auth0's web login from the current activity.
 */
class JGOAndroidAuth0Extension(private val context: ComponentHolder) : JGOAuth0Extension() {
    override suspend fun login(scopes: List<String>): JGOAuth0Credentials {
        // The !! throws when there is no current activity.
        val activity = context.lifecycle.currentActivity!!
        val credentials = WebAuthProvider.login(Auth0(activity))
            .withScope(scopes.joinToString(" "))
            .await(activity)
        return JGOAuth0Credentials(
            idToken = credentials.idToken,
            accessToken = credentials.accessToken,
            refreshToken = credentials.refreshToken,
            scope = credentials.scope,
            expiresAt = credentials.expiresAt.time,
        )
    }
}
