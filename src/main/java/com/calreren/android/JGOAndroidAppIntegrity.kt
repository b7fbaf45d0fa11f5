package com.calreren.android

import com.google.firebase.appcheck.FirebaseAppCheck
import com.calreren.sdk.infra.IntegrityTokenProvider as AppIntegrityProvider
import kotlinx.coroutines.tasks.await

/**
 * Supplies Firebase App Check tokens.
 */
class JGOAndroidAppIntegrity : AppIntegrityProvider {
    /**
     * Get the Firebase App Check token.
     *
     * @return the App Check token
     */
    override suspend fun getToken(forceRefresh: Boolean): String {
        val appCheck = FirebaseAppCheck.getInstance()

        // forceRefresh true asks for a new token instead of a cached one. await suspends and
        // rethrows if the task fails.
        return appCheck
            .getAppCheckToken(forceRefresh)
            .await()
            .token
    }
}
