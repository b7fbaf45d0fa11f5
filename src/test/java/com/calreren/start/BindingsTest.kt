package com.calreren.start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/*
 * Attribute bindings (F4) on the scene in stubs/backend/bindings: each box attribute is bound to an env
 * variable, and SET_VARIABLE, pressed on a text of the scene, changes what the screen shows.
 */

/**
 * A text and a visibility bound to env.vars.audioEnabled follow its changes; a text bound to env.later or to
 * env.vars.fresh, which no variable holds when the scene is drawn, reads null and shows the value once SET_VARIABLE
 * makes the variable; a width bound to env.barWidth takes the width the variable is set to, and again when it is
 * set anew.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun boundAttributesFollowTheirVariables() {
        runApp(File("stubs/backend/bindings")) { _, activity ->
            val view = activity.window.decorView
            fun showing(text: String) = awaitShowing(view, text)
            fun gone(text: String) = assertTrue(text, awaitValue { (text !in shownTexts(view)).takeIf { it } })
            showing("Vars true")
            showing("Shown")
            tap(view, "Mute")
            showing("Vars false")
            gone("Shown")
            tap(view, "Unmute")
            showing("Shown")
            showing("Later null")
            showing("Fresh null")
            tap(view, "Make")
            showing("Later here")
            tap(view, "Renew")
            showing("Fresh yes")
            fun width(text: String) = nodeShowing(view, text)?.boundsInRoot?.width
            val ref = awaitValue { width("Ref") }
            val before = width("Bar")
            tap(view, "Wide")
            assertEquals(2 * ref, awaitValue { width("Bar")?.takeIf { it != before } }, 1f)
            tap(view, "Narrow")
            assertEquals(ref / 2, awaitValue { width("Bar")?.takeIf { it < ref } }, 1f)
        }
    }
}
