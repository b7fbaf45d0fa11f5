package com.calreren.start

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Issue 18's tray (E2, stubs/backend/tray): TOGGLE_TRAY shows the tray scene in the drawer, as wide as it
 * names, at the left edge over the scene; CLOSE_TRAY in the tray scene and a click on the scrim close it, and
 * the toggle opens it again after either.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrayTest {
    @Test
    fun theToggleOpensTheTrayAndCloseOrTheScrimClosesIt() {
        runApp(File("stubs/backend/tray")) { _, activity ->
            val view = activity.window.decorView
            tap(view, "Menu")
            fun tray() = semanticsNodes(view).firstOrNull { texts(it) == listOf("Tray scene") }?.boundsInRoot
            fun awaitOpen() = awaitValue { tray()?.takeIf { it.left == 0f } }
            fun awaitClosed() = awaitValue { tray()?.takeIf { it.right <= 0f } }
            assertEquals(200 * activity.resources.displayMetrics.density, awaitOpen().width, 1f)
            tap(view, "Close")
            awaitClosed()
            tap(view, "Menu")
            awaitOpen()
            // The scrim over the scene, clicked.
            semanticsNodes(view).first {
                it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Close navigation menu")
            }.config[SemanticsActions.OnClick].action!!.invoke()
            awaitClosed()
            tap(view, "Menu")
            awaitOpen()
        }
    }
}
