package com.calreren.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Issue 18's include (E3): the INCLUDE box at the foot of stubs/backend/rendering's start scene loads the
 * scene it names from the stand-in and shows it inside the scene that includes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IncludeTest {
    @Test
    fun includeBoxShowsItsScene() {
        runApp(File("stubs/backend/rendering")) { _, activity ->
            val view = activity.window.decorView
            val inside = awaitValue { semanticsNodes(view).firstOrNull { texts(it) == listOf("Inside") } }
            val footer = semanticsNodes(view).first { texts(it) == listOf("Footer") }
            assertTrue(inside.boundsInRoot.top >= footer.boundsInRoot.bottom - 0.5f)
        }
    }
}
