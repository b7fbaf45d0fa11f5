// Stand-in for Firebase App Check (an attestation service that can't be had here): hands out
// tokens from a local provider, keeps the current one until it expires, and makes a new one when
// asked to refresh. The backend stub takes whatever token comes with a request.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** A token and the time (epoch millis) it stops being valid. */
class AppCheckToken(val token: String, val expireTimeMillis: Long)

fun interface AppCheckProvider {
    fun getToken(): AppCheckToken
}

/** Makes a random token valid for one hour. */
class LocalAppCheckProvider : AppCheckProvider {
    override fun getToken(): AppCheckToken =
        AppCheckToken(UUID.randomUUID().toString(), System.currentTimeMillis() + 60 * 60 * 1000L)
}

class FirebaseAppCheck(private val provider: AppCheckProvider) {
    private var current: AppCheckToken? = null

    /** The current token while it is valid, unless [forceRefresh]; otherwise a new one from the provider. */
    @Synchronized
    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> {
        val token = current
        if (!forceRefresh && token != null && token.expireTimeMillis > System.currentTimeMillis()) {
            return Tasks.forResult(token)
        }
        return try {
            Tasks.forResult(provider.getToken().also { current = it })
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    companion object {
        private val defaultInstance by lazy { FirebaseAppCheck(LocalAppCheckProvider()) }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = defaultInstance
    }
}
