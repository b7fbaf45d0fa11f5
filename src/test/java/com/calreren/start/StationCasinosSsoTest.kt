package com.calreren.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/*
 * M16 (stubs/backend/stationcasinos): on a property with supportStationCasinosSSO, the sign-on page's
 * messages reach the SSO extension through the web view's listener and the extension chain: SSO_1002 stores the auth
 * token (before the plain one) and the refresh token, an unsuccessful one changes nothing and the plain token counts
 * only without an auth token; SSO_1000 asks to close the page; SSO_1008 and a logout clear them all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StationCasinosApplication::class)
class StationCasinosSsoTest {
    @Test
    fun theSignOnPagesMessagesKeepAndClearTheTokens() {
        runApp(File("stubs/backend/stationcasinos")) { backend, activity ->
            val view = activity.window.decorView
            val page = awaitValue { webViews(view).singleOrNull() }
            val pageUrl = backend.baseUrl + "/files/sso.html"
            shadowOf(page).webViewClient.onPageStarted(page, pageUrl, null)
            shadowOf(page).webViewClient.onPageFinished(page, pageUrl)
            fun send(message: String) = postMessage(page, "AndroidListener", message)
            awaitShowing(view, "Close false supported true")

            send("""{"key":"SSO_1002","value":{"success":true,"data":{"token":"T0","authToken":"A1","refreshToken":"R1"}}}""")
            awaitShowing(view, "Token A1 refresh R1")
            send("""{"key":"SSO_1002","value":{"success":false,"data":{"authToken":"A2"}}}""")
            send("""{"key":"SSO_1002","value":{"success":true,"data":{"token":"T3","refreshToken":"R3"}}}""")
            awaitShowing(view, "Token T3 refresh R3")
            send("""{"key":"SSO_1002","value":{"success":true,"data":{"token":"T4","authToken":" "}}}""")
            awaitShowing(view, "Token T4 refresh R3")
            send("""{"key":"SSO_1000","value":{"success":true}}""")
            awaitShowing(view, "Close true supported true")

            send("""{"key":"SSO_1008"}""")
            awaitShowing(view, "Token null refresh null")
            awaitShowing(view, "Close false supported true")
            send("""{"key":"SSO_1002","value":{"success":true,"data":{"authToken":"A5"}}}""")
            awaitShowing(view, "Token A5 refresh null")
            tap(view, "Log out")
            awaitShowing(view, "Token null refresh null")
        }
    }
}
