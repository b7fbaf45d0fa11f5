package com.calreren.start

import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * E19 (stubs/backend/navigation): from the start the splash shows its spinner while the startup and the start
 * scene load, and the start scene takes its place.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashTest {
    @Test
    fun theSplashSpinsUntilTheStartSceneShows() {
        runApp(File("stubs/backend/navigation")) { _, activity ->
            val view = activity.window.decorView
            fun spinner() = semanticsNodes(view).firstOrNull { SemanticsProperties.ProgressBarRangeInfo in it.config }
            awaitValue { spinner() }
            awaitValue { shownTexts(view).takeIf { "First scene" in it } }
            assertTrue(spinner() == null)
        }
    }
}
