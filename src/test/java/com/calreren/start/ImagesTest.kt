package com.calreren.start

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Image scene (stubs/backend/images, E6) drawn from the app's start, each picture served by the
 * stand-in: an IMAGE box (the view box) stretches its PNG over the box and another its SVG (Coil's SVG
 * decoder); a zoomable image (JGOZoomableImageLayer on the zoomimage stand-in) fits its PNG or SVG into
 * its box; and a box whose imgSize is no gravity ("huge") takes the image box's own default, NATURAL: its
 * picture at its natural 40 x 20. A double tap zooms the zoomable PNG, and its box takes the zoom
 * (ZoomFlowCollector), which a text bound to the box's zoom shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {
    @Test
    fun imageSvgAndZoomableBoxesDrawTheirPictures() {
        runApp(File("stubs/backend/images")) { _, activity ->
            awaitValue { nodeShowing(activity.window.decorView, "Footer") }
            val view = composeView(activity.window.decorView)!!
            // Every picture is a 40 x 20 block of one colour; the pictures load apart, so wait for the last.
            val colours = listOf(0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFFFF00FF, 0xFF00FFFF).map { it.toInt() }
            val drawn = awaitValue { pixels(view).takeIf { p -> colours.all { it in p } } }
            val areas = colours.map { colour -> drawn.count { it == colour } }
            // Stretched over 120 x 40 (PNG, SVG), fitted into 120 x 40 (zoomable PNG, SVG), natural size.
            assertEquals(listOf(4800, 4800, 3200, 3200, 800), areas)
        }
    }

    @Test
    fun aDoubleTapZoomsTheZoomableImageAndItsBoxTakesTheZoom() {
        runApp(File("stubs/backend/images")) { _, activity ->
            awaitValue { nodeShowing(activity.window.decorView, "Footer") }
            val view = composeView(activity.window.decorView)!!
            fun zoom() = semanticsNodes(view).firstNotNullOfOrNull { node ->
                texts(node).singleOrNull()?.takeIf { it.startsWith("Zoom ") }?.removePrefix("Zoom ")?.toFloat()
            }
            // The 40 x 20 picture fitted into its 120 x 40 box: two pixels a picture's pixel at density 1.
            val green = 0xFF00FF00.toInt()
            val drawn = awaitValue { pixels(view).takeIf { green in it } }
            val fitted = 2 * activity.resources.displayMetrics.density
            assertEquals(fitted, awaitValue { zoom()?.takeIf { it != 1f } }, 0.01f)
            val at = drawn.indices.filter { drawn[it] == green }
            val x = at.map { it % view.width }.average().toFloat()
            val y = at.map { it / view.width }.average().toFloat()
            var time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                if (it == MotionEvent.ACTION_DOWN) time = SystemClock.uptimeMillis()
                view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), it, x, y, 0))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            // zoomimage zooms a double tap 2.5 times.
            assertEquals(2.5f * fitted, awaitValue { zoom()?.takeIf { it > 2.49f * fitted } }, 0.01f)
        }
    }
}
