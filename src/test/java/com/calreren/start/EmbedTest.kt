package com.calreren.start

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * E18, the embed box (stubs/backend/expiry): the layer asks the extension chain for the embed of the box's type, a
 * camera and a type the code does not know (UNKNOWN); no extension of the app gives one, so the layer hosts no view,
 * the boxes keep their frames, 100 and 50 dp tall, between the texts around them, and the screen goes on: the scene
 * fetched again when its ttl (1 s) is over shows its new text.
 */
@RunWith(RobolectricTestRunner::class)
class EmbedTest {
    @Test
    fun anEmbedBoxWithoutAnEmbedHostsNothingInItsFrame() {
        val folder = expiryFolder()
        runApp(folder) { _, activity ->
            val view = activity.window.decorView
            fun bounds(text: String) = awaitValue { nodeShowing(view, text) }.boundsInRoot
            val above = bounds("Fetched once")
            val density = activity.resources.displayMetrics.density
            assertEquals(150 * density, bounds("Below the embeds").top - above.bottom, 0.5f)
            assertEquals(0, (composeView(view) as ViewGroup).childCount)
            val scene = File(folder, "scenes/start.json")
            scene.writeText(scene.readText().replace("Fetched once", "Fetched again"))
            assertTrue("Fetched again" in awaitValue { shownTexts(view).takeIf { "Fetched again" in it } })
        }
    }
}
