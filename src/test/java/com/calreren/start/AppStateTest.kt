package com.calreren.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * A8 (stubs/backend/property): the baseline variables the app publishes at its start show in a scene's texts, as the
 * device, build and property that its requests to the stand-in name them; the start scene, which no earlier start
 * stored, reads null. Clearing the user state (a LOGOUT) sets an unread count back to 0.
 */
@RunWith(RobolectricTestRunner::class)
class AppStateTest {
    @Test
    fun baselineVariablesShowAndUnreadCountsClear() {
        runApp(File("stubs/backend/property")) { stub, activity ->
            val view = activity.window.decorView
            awaitShowing(view, "Casino start")
            val headers = stub.requests.first { it.path == "/v2/startup" }.headers
            val uuid = headers.getValue("x-uuid")
            awaitShowing(view, "Platform ${headers["x-calreren-platform"]} ${headers.getValue("x-client-version").substringAfter('(').substringBefore(')')}")
            val shown = shownTexts(view)
            assertTrue(shown.toString(), "Build ${headers.getValue("x-client-version").substringAfterLast('/')}" in shown)
            assertTrue(shown.toString(), "UUID $uuid" in shown)
            assertTrue(shown.toString(), "Token ${uuid.takeLast(6)}" in shown)
            assertTrue(shown.toString(), "Keyword ${headers["x-calreren-sms-keyword"]}" in shown)
            assertTrue(shown.toString(), "Player false" in shown)
            assertTrue(shown.toString(), "Start " in shown)

            tap(view, "Set unread")
            awaitShowing(view, "Unread 3")
            tap(view, "Log out")
            awaitShowing(view, "Unread 0")
        }
    }
}
