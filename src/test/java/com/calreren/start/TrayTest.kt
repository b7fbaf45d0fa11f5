package com.calreren.start

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Tray (E2, stubs/backend/tray): TOGGLE_TRAY shows the tray scene in the drawer, as wide as it
 * names, at the left edge over the scene; CLOSE_TRAY in the tray scene and a tap on the scrim close it, and
 * the toggle opens it again after either. A RIGHT tray opens at the right edge.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrayTest {
    @Test
    fun theToggleOpensTheTrayAndCloseOrTheScrimClosesIt() {
        runApp(File("stubs/backend/tray")) { _, activity ->
            val view = activity.window.decorView
            tap(view, "Menu")
            fun tray() = nodeShowing(view, "Tray scene")?.boundsInRoot
            fun awaitOpen() = awaitValue { tray()?.takeIf { it.left == 0f } }
            fun awaitClosed() = awaitValue { tray()?.takeIf { it.right <= 0f } }
            assertEquals(200 * activity.resources.displayMetrics.density, awaitOpen().width, 1f)
            tap(view, "Close")
            awaitClosed()
            tap(view, "Menu")
            awaitOpen()
            // A tap on the scrim beside the tray, once the drawer has settled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val composed = composeView(view)!!
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                composed.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * it, it, composed.width * 0.9f, composed.height / 2f, 0))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            awaitClosed()
            tap(view, "Menu")
            awaitOpen()
            tap(view, "Menu")
            awaitClosed()
            tap(view, "Right menu")
            val right = awaitValue { tray()?.takeIf { it.right == composed.width.toFloat() } }
            assertEquals(150 * activity.resources.displayMetrics.density, right.width, 1f)
        }
    }
}
