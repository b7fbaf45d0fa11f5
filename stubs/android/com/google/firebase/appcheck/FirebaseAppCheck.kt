// Stand-in for Firebase App Check (an attestation service that can't be had here): hands out
// tokens from a local provider, keeps the current one until it expires, and makes a new one when
// asked to refresh. The backend stub takes whatever token comes with a request.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** A token and the time (epoch millis) it stops being valid. */
class AppCheckToken(val token: String, val expireTimeMillis: Long)

/** Creates the provider that an app's App Check instance uses. */
fun interface AppCheckProviderFactory {
    fun create(app: FirebaseApp): AppCheckProvider
}

fun interface AppCheckProvider {
    fun getToken(): AppCheckToken
}

/** Makes a random token valid for one hour. */
class LocalAppCheckProvider : AppCheckProvider {
    override fun getToken(): AppCheckToken =
        AppCheckToken(UUID.randomUUID().toString(), System.currentTimeMillis() + 60 * 60 * 1000L)
}

class FirebaseAppCheck(private var provider: AppCheckProvider) {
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

    /** Makes tokens from now on with the provider that [factory] creates for the default app. */
    @Synchronized
    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        provider = factory.create(FirebaseApp.getInstance())
        current = null
    }

    companion object {
        private val defaultInstance by lazy { FirebaseAppCheck(LocalAppCheckProvider()) }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = defaultInstance
    }
}
