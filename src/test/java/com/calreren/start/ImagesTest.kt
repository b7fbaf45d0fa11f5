package com.calreren.start

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Issue 18's image scene (stubs/backend/images, E6) drawn from the app's start, each picture served by the
 * stand-in: an IMAGE box (the view box) stretches its PNG over the box and another its SVG (Coil's SVG
 * decoder); a zoomable image (JGOZoomableImageLayer on the zoomimage stand-in) fits its PNG or SVG into
 * its box; and a box whose imgSize is no gravity ("huge") takes the image box's own default, NATURAL: its
 * picture at its natural 40 x 20.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {
    @Test
    fun imageSvgAndZoomableBoxesDrawTheirPictures() {
        runApp(File("stubs/backend/images")) { _, activity ->
            awaitValue { semanticsNodes(activity.window.decorView).firstOrNull { texts(it) == listOf("Footer") } }
            val view = composeView(activity.window.decorView)!!
            // Every picture is a 40 x 20 block of one colour; the pictures load apart, so wait for the last.
            val colours = listOf(0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFFFF00FF, 0xFF00FFFF).map { it.toInt() }
            val drawn = awaitValue { pixels(view).takeIf { p -> colours.all { it in p } } }
            val areas = colours.map { colour -> drawn.count { it == colour } }
            // Stretched over 120 x 40 (PNG, SVG), fitted into 120 x 40 (zoomable PNG, SVG), natural size.
            assertEquals(listOf(4800, 4800, 3200, 3200, 800), areas)
        }
    }
}
