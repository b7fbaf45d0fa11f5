package com.calreren.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Scene (stubs/backend/rendering) as the first commit's composables draw it from the app's
 * start: the text's HTML, a flex row's two texts side by side between the boxes of the column, its LOADING box's
 * spinner after them, and the linear and radial gradients from their start colours to their end colours.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenderingTest {
    @Test
    fun layoutTextAndGradientBoxesDraw() {
        runApp(File("stubs/backend/rendering")) { _, activity ->
            val view = activity.window.decorView
            // The node of the text itself, whose bounds are what shows of it.
            fun node(text: String): SemanticsNode? = semanticsNodes(view).firstOrNull {
                it.config.getOrNull(SemanticsProperties.Text)?.map { line -> line.text } == listOf(text)
            }
            val footer = awaitValue { node("Footer") }
            val title = node("Hello world")!!
            // The HTML's <b> makes "world" bold.
            val html = title.config[SemanticsProperties.Text].single()
            assertTrue(html.spanStyles.any { html.substring(it.start, it.end) == "world" && it.item.fontWeight == FontWeight.Bold })
            val left = node("Left")!!.boundsInRoot
            val right = node("Right")!!.boundsInRoot
            // The row lies between the title and the footer, its texts on one line, left to right, shown whole.
            assertTrue("$left $right", left.height > 14f && right.height > 14f)
            assertEquals(left.top, right.top, 0.5f)
            assertTrue("$left $right", left.right <= right.left + 0.5f)
            assertTrue(left.top >= title.boundsInRoot.bottom - 0.5f)
            assertTrue(footer.boundsInRoot.top > left.bottom)
            // A column 200 wide and as high as its content, in a row as high as its content, shows its names
            // one under the other, below the row.
            val okafor = node("Okafor")!!.boundsInRoot
            val lindqvist = node("Lindqvist")!!.boundsInRoot
            assertTrue("$okafor $lindqvist", okafor.width > 0f && okafor.height > 14f && lindqvist.height > 14f)
            assertTrue("$okafor $lindqvist", okafor.top >= left.bottom - 0.5f && lindqvist.top >= okafor.bottom - 0.5f)
            // The row's LOADING box spins after its texts (E19).
            val spinners = semanticsNodes(view).filter { SemanticsProperties.ProgressBarRangeInfo in it.config }.map { it.boundsInRoot }
            assertTrue("$spinners", spinners.any { it.width > 0f && it.left >= right.right - 0.5f })

            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val pixels = IntArray(bitmap.width * bitmap.height).also {
                bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            }
            // The gradient runs from red to yellow: both ends show.
            assertTrue(pixels.any { Color.red(it) > 220 && Color.green(it) < 40 && Color.blue(it) < 40 })
            assertTrue(pixels.any { Color.red(it) > 220 && Color.green(it) > 220 && Color.blue(it) < 40 })
            // The radial gradient runs from green in its middle to blue at its edge.
            assertTrue(pixels.any { Color.green(it) > 220 && Color.red(it) < 40 && Color.blue(it) < 40 })
            assertTrue(pixels.any { Color.blue(it) > 220 && Color.red(it) < 40 && Color.green(it) < 40 })
        }
    }
}
