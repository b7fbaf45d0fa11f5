package com.calreren.start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Include (E3): the INCLUDE box at the foot of stubs/backend/rendering's start scene loads the
 * scene it names from the stand-in and shows it inside the scene that includes it; a REPLACE_INCLUDE pressed in that
 * scene puts the scene it names in its place.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IncludeTest {
    @Test
    fun includeBoxShowsItsScene() {
        runApp(File("stubs/backend/rendering")) { _, activity ->
            val view = activity.window.decorView
            val inside = awaitValue { nodeShowing(view, "Inside") }
            val footer = semanticsNodes(view).first { texts(it) == listOf("Footer") }
            val insideTop = inside.boundsInRoot.top
            assertTrue(insideTop >= footer.boundsInRoot.bottom - 0.5f)
            // REPLACE_INCLUDE shows the scene it names in the include box, in place of the one there.
            fun top(text: String) = nodeShowing(view, text)?.boundsInRoot?.top
            tap(view, "Swap")
            // Once it is laid out (placed below the screen's top) and the scene it replaces is gone.
            assertEquals(insideTop, awaitValue { top("Other inside")?.takeIf { it > 0f && top("Inside") == null } }, 0.5f)
        }
    }
}
