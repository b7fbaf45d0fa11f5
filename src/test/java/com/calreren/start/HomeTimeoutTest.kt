package com.calreren.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/**
 * A5 (stubs/backend/navigation, returnTimeout 300 s): the app left in the background for longer than the
 * startup's return timeout comes back on the home scene, not on the scene it was left on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTimeoutTest {
    @Test
    fun aLongPauseReturnsToTheHomeScene() {
        runActivity(File("stubs/backend/navigation")) { _, controller ->
            val view = controller.get().window.decorView
            fun shown() = shownTexts(view)
            tap(view, "Next")
            awaitValue { shown().takeIf { "Second scene" in it && "First scene" !in it } }
            controller.pause().stop()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(301))
            controller.start().resume()
            val home = awaitValue { shown().takeIf { "Second scene" !in it && it.isNotEmpty() } }
            assertTrue(home.toString(), "First scene" in home)
        }
    }
}
