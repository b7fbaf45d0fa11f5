package com.calreren.start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Asset scene (stubs/backend/assets, D4) from the app's start. The startup's audio and video files land
 * in the disk cache under their scopes, and a file that an earlier startup left there and this one no longer lists
 * is deleted. The scene's image is preloaded before the scene shows and its size recorded, so the box of natural
 * size takes it; it is fetched once, the drawing reads the preload's loader; a data: URI image draws from its own
 * bytes; an image the stand-in lacks (404) is recorded as 0 x 0, so its box takes no room, and the scene shows on. The
 * image of the scene that the first one names in a navigation is fetched in the background (BackgroundImageDownloader),
 * as are the tray's scene (TOGGLE_TRAY) and the scene that the second one replaces its parent with, a dependency of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssetsTest {
    @Test
    fun mediaFilesAreCachedAndImagesPreloaded() {
        val files = RuntimeEnvironment.getApplication().filesDir
        val obsolete = File(files, "audios/old_tune.mp3").apply { parentFile!!.mkdirs() }
        obsolete.writeText("an audio file an earlier startup listed")
        runApp(File("stubs/backend/assets")) { stub, activity ->
            awaitValue { nodeShowing(activity.window.decorView, "Footer") }
            val shownAfter = stub.requests.map { it.path }
            assertTrue(shownAfter.toString(), "/files/orange.png" in shownAfter)
            fun fetches(path: String) = stub.requests.count { it.path == path }

            val served = File("stubs/backend/assets/files")
            for ((cached, name) in listOf("audios/chime.mp3" to "chime.mp3", "videos/clip.mp4" to "clip.mp4")) {
                val bytes = File(served, name).readText()
                assertEquals(bytes, awaitValue { File(files, cached).takeIf { it.isFile }?.readText()?.takeIf { it == bytes } })
            }
            assertFalse(obsolete.exists())

            val view = composeView(activity.window.decorView)!!
            val orange = 0xFFFF8000.toInt()
            val purple = 0xFF8000FF.toInt()
            val drawn = awaitValue { pixels(view).takeIf { orange in it && purple in it } }
            // The 40 x 20 photo at its natural size; the 4 x 2 data: picture stretched over 120 x 40.
            assertEquals(listOf(800, 4800), listOf(orange, purple).map { colour -> drawn.count { it == colour } })
            // The missing picture's box is 0 high: "Next" starts where the data: picture ends.
            val purpleBottom = drawn.indices.filter { drawn[it] == purple }.maxOf { it / view.width } + 1
            assertEquals(purpleBottom.toFloat(), nodeShowing(view, "Next")!!.boundsInRoot.top)
            assertTrue(fetches("/files/missing.png") >= 1)
            assertEquals(1, fetches("/files/orange.png"))

            // The scene that "Next" names and its picture are fetched in the background, the picture once.
            assertEquals(1, awaitValue { fetches("/files/teal.png").takeIf { it > 0 } })
            assertTrue("/v2/scene/second" in stub.requests.map { it.path })
            for (path in listOf("/v2/scene/tray", "/files/tray.png", "/v2/scene/third", "/files/third.png")) {
                awaitValue { path.takeIf { fetches(it) > 0 } }
            }
        }
    }
}
