package com.calreren.start

import android.graphics.Color
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Layers scene (stubs/backend/layers) drawn by the first commit's layers from the app's start: the pager
 * shows its first page and turns to the second on a swipe (E9), and the annulus draws its ring in its colour (E7).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayersTest {
    @Test
    fun pagerAndAnnulusDraw() {
        runApp(File("stubs/backend/layers")) { _, activity ->
            val title = awaitValue { nodeShowing(activity.window.decorView, "Layers") }
            awaitValue { nodeShowing(activity.window.decorView, "Footer") }
            val view = composeView(activity.window.decorView)!!
            // Page one is the blue band; the ring is green.
            assertTrue(pixels(view).any { Color.blue(it) > 220 && Color.red(it) < 40 && Color.green(it) < 40 })
            assertTrue(pixels(view).any { Color.green(it) in 150..190 && Color.red(it) < 40 && Color.blue(it) < 40 })
            // The pager (200 x 60) stands below the title and the 80 high image.
            val pagerMiddle = title.boundsInRoot.bottom + 80f + 30f
            swipeLeft(view, pagerMiddle, 190f, 10f)
            val pageTwo = awaitValue { nodeShowing(activity.window.decorView, "Page two") }
            assertTrue(pageTwo.boundsInRoot.top >= pagerMiddle - 30f)
        }
    }
}
