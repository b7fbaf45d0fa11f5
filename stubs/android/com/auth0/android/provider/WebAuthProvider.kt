// Stand-in for the Auth0 Android SDK's web login (a sign-in service, a plain stand-in though the
// registry serves com.auth0.android:auth0): a
// login asks for its scope and is answered by what the test hands the sign-in page (answerLogin),
// as the hosted page would answer: credentials for the asked scope, or nothing when the user
// closes it, which fails the login as cancelled. Each login's scope is kept for the test.
package com.auth0.android.provider

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CopyOnWriteArrayList

object WebAuthProvider {
    /** The scope each login asked for, oldest first. */
    val askedScopes: MutableList<String> = CopyOnWriteArrayList()

    private var pending: CompletableDeferred<Credentials?>? = null

    fun login(account: Auth0): Builder = Builder(account)

    /** Answers the login that waits: [credentials], or null for a user who closed the page. Returns false when none waits. */
    @Synchronized
    fun answerLogin(credentials: Credentials?): Boolean {
        val waiting = pending ?: return false
        pending = null
        return waiting.complete(credentials)
    }

    @Synchronized
    private fun open(scope: String): CompletableDeferred<Credentials?> {
        askedScopes.add(scope)
        return CompletableDeferred<Credentials?>().also { pending = it }
    }

    class Builder internal constructor(private val account: Auth0) {
        private var scope = "openid profile email"

        fun withScope(scope: String): Builder = apply { this.scope = scope }

        /** Shows the login page and waits for its answer. */
        suspend fun await(context: Context): Credentials =
            open(scope).await() ?: throw AuthenticationException("a0.authentication_canceled", "The user closed the browser app and the authentication was canceled.")
    }
}
