package com.calreren.start

import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Date

/**
 * M14 on the buttons of stubs/backend/auth0: AUTH0_LOGIN (the Auth0 extension that the chain loads) asks
 * the sign-in page for the scene's scopes, and the credentials it hands back are the action's result that the next
 * action of the list reads (tokens, scope, expiry in epoch millis); a login the user closes fails the action, so the
 * list goes on with the last login's result.
 */
@RunWith(RobolectricTestRunner::class)
class Auth0LoginTest {
    @Test
    fun theLoginsCredentialsReachTheScene() {
        runApp(File("stubs/backend/auth0")) { _, activity ->
            val view = activity.window.decorView
            fun showing(text: String) = assertTrue(text, awaitValue { nodeShowing(view, "Signed $text") } != null)
            /** Taps [button] and gives the scope its login asks for, once the sign-in page waits. */
            fun login(button: String): String {
                val asked = WebAuthProvider.askedScopes.size
                tap(view, button)
                return awaitValue { WebAuthProvider.askedScopes.getOrNull(asked) }
            }
            showing("nobody")

            assertEquals("openid profile", login("Log in"))
            showing("asking")
            assertTrue(WebAuthProvider.answerLogin(Credentials("id-1", "at-1", "Bearer", null, Date(7200000), "openid profile")))
            showing("at-1 id-1 openid profile 7200000")

            assertEquals("openid offline_access", login("Stay in"))
            WebAuthProvider.answerLogin(Credentials("id-2", "at-2", "Bearer", "rt-2", Date(3600000), "openid offline_access"))
            showing("at-2 refresh rt-2")

            login("Log in")
            showing("asking")
            WebAuthProvider.answerLogin(null)
            showing("at-2 id-2 openid offline_access 3600000")
        }
    }
}
