package com.calreren.start

import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/*
 * Fonts scene (stubs/backend/fonts) from the app's start, one class a job since each test class
 * starts the app in a JVM of its own.
 */

/**
 * D5: a text in the font that the startup lists under files/ is laid out with that font, one in a font of
 * assets/fonts with that one, and one whose family no source has, or whose Google font can't be fetched, takes
 * the generic fallback.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerFontTest {
    /** The layout of the text that shows [text]. */
    private fun layout(view: View, text: String): TextLayoutResult {
        val node = awaitValue {
            semanticsNodes(view).firstOrNull { texts(it) == listOf(text) && SemanticsActions.GetTextLayoutResult in it.config }
        }
        return ArrayList<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
    }

    @Test
    fun aTextInTheServersFontIsLaidOutWithItAndAnUnknownFamilyFallsBack() {
        runApp(File("stubs/backend/fonts")) { _, activity ->
            val served = layout(activity.window.decorView, "iW served")
            // The served font is monospaced: its i is as wide as its W.
            assertEquals(served.getBoundingBox(1).width, served.getBoundingBox(0).width, 0.01f)
            val missing = layout(activity.window.decorView, "iW missing")
            assertEquals(FontFamily.SansSerif, missing.layoutInput.style.fontFamily)
            assertTrue(missing.getBoundingBox(0).width < missing.getBoundingBox(1).width / 2)
            // A Google font finds no provider here: its preload fails, is logged, and the text falls back too.
            assertEquals(FontFamily.SansSerif, layout(activity.window.decorView, "iW google").layoutInput.style.fontFamily)
            // The font in assets/fonts is laid out with it.
            assertTrue(layout(activity.window.decorView, "iW asset").layoutInput.style.fontFamily is FontListFontFamily)
        }
    }
}

/** E12: the LOTTIE box draws the compottie stand-in's placeholder over its bounds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LottieBoxTest {
    @Test
    fun aLottieBoxShowsItsPlaceholderInItsBounds() {
        runApp(File("stubs/backend/fonts")) { _, activity ->
            val footer = awaitValue { nodeShowing(activity.window.decorView, "Footer") }
            val view = composeView(activity.window.decorView)!!
            // The 100 x 60 animation box stands right above the footer, at the left edge.
            val density = activity.resources.displayMetrics.density
            val top = (footer.boundsInRoot.top - 60 * density).toInt()
            val grey = Color.LightGray.toArgb()
            val drawn = pixels(view)
            val box = (top until top + (60 * density).toInt()).flatMap { y -> (0 until (100 * density).toInt()).map { x -> drawn[y * view.width + x] } }
            assertTrue(box.isNotEmpty() && box.all { it == grey })
        }
    }
}
