package com.calreren.start

import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/*
 * REFRESH_VARIABLE (G13), pressed on a text of the scene in stubs/backend/refresh-variable, whose server
 * variable greeting the stand-in's store answers.
 */

/**
 * The scene's server variable is fetched from /v2/variables once the scene is created and shows in the text bound to
 * it; a change in the stand-in's store shows only after REFRESH_VARIABLE fetches it again. A REFRESH_VARIABLE naming a
 * variable that no scene holds fetches nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RefreshVariableTest {
    @Test
    fun theRefreshedVariableShowsTheBackendsNewValue() {
        runApp(File("stubs/backend/refresh-variable")) { backend, activity ->
            val view = activity.window.decorView
            fun showing(text: String) = awaitShowing(view, text)
            fun asked() = backend.requests.filter { it.path == "/v2/variables" }.map { it.fields["vars"] }
            // Runs the app for a second, long enough for a fetch the presses would start.
            fun settle() = System.currentTimeMillis().let { start -> awaitValue { (System.currentTimeMillis() > start + 1000).takeIf { it } } }
            showing("Greeting Hello")
            settle()
            val before = asked()
            assertTrue(before.isNotEmpty() && before.all { it == "[\"greeting\"]" })
            backend.putVariable("greeting", JsonPrimitive("Welcome back"))
            tap(view, "Unknown")
            settle()
            assertEquals(before, asked())
            assertTrue("Greeting Hello" in shownTexts(view))
            tap(view, "Refresh")
            showing("Greeting Welcome back")
            assertEquals(before + "[\"greeting\"]", asked())
        }
    }
}
