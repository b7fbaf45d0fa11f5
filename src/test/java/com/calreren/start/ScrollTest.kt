package com.calreren.start

import android.graphics.Color
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

/**
 * A column taller than the screen, holding a row wider than it that starts scrolled 40 dp along, and a text bound to
 * the row's scrollX; both are FLEX boxes, which scroll both ways.
 */
private val scene = """{"id":"start","name":"Start","root_box":{"type":"FLEX","boxId":"root",
        "width":"100%","height":"100%","direction":"COLUMN","children":[
        {"type":"FLEX","boxId":"row","width":"100%","height":60,"direction":"ROW","scrollX":40,"children":[
        {"type":"TEXT","boxId":"first","width":400,"height":60,"text":"First"},
        {"type":"TEXT","boxId":"second","width":400,"height":60,"text":"Second"}]},
        {"type":"TEXT","boxId":"shown","text":"^'At ' + parent.row.scrollX"},
        {"type":"TEXT","boxId":"tall","width":200,"height":500,"text":"Tall"},
        {"type":"TEXT","boxId":"last","text":"Last"}]}}"""

/**
 * E4: a container's content scrolls along the box's scroll directions: a drag brings a text beyond its edge into view.
 * The box's scrollX and the scroll position are one: the scene's sets it, and a drag's goes to the box.
 */
@RunWith(RobolectricTestRunner::class)
class ScrollTest {
    @Test
    fun dragsScrollTheContainersBothWays() {
        runApp(backendFolder(mapOf("start" to scene))) { _, activity ->
            val view = awaitValue { composeView(activity.window.decorView) }
            fun at(text: String) = awaitValue { nodeShowing(view, text) }.positionInRoot
            val first = at("First")
            val density = activity.resources.displayMetrics.density
            fun shown() = awaitValue { semanticsNodes(view).firstNotNullOfOrNull { texts(it).singleOrNull()?.removePrefix("At ")?.toFloatOrNull() } }
            assertTrue("$first ${shown()}", first.x == -40 * density && shown() == 40f)
            assertTrue("${at("Second")}", at("Second").x >= view.width && at("Last").y >= view.height)
            drag(view, view.width * 0.8f, first.y + 30f, view.width * 0.1f, first.y + 30f)
            assertTrue("${at("Second")}", at("Second").x < view.width && at("First").x < 0f)
            assertTrue(awaitValue { shown().takeIf { it > 40f && abs(it + at("First").x / density) < 0.5f } } > 40f)
            drag(view, view.width * 0.3f, view.height * 0.8f, view.width * 0.3f, view.height * 0.2f)
            assertTrue("${at("Last")}", at("Last").y < view.height)
        }
    }
}

/** A white column taller than the screen, its text narrow at the left, so its right edge shows only the scroll bar. */
private val whiteScene = """{"id":"start","name":"Start","root_box":{"type":"FLEX","boxId":"root",
        "width":"100%","height":"100%","direction":"COLUMN","bgColor":"#FFFFFF","children":[
        {"type":"TEXT","boxId":"tall","width":100,"height":3000,"text":"Tall"}]}}"""

/** The scroll bar of a light box is drawn in a tone that shows on it: gray, not white, on white. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScrollBarTest {
    @Test
    fun aWhiteBoxsScrollBarShows() {
        runApp(backendFolder(mapOf("start" to whiteScene))) { _, activity ->
            val view = awaitValue { composeView(activity.window.decorView)?.takeIf { nodeShowing(it, "Tall") != null } }
            drag(view, view.width * 0.3f, view.height * 0.8f, view.width * 0.3f, view.height * 0.2f)
            val drawn = pixels(view)
            val edge = (0 until view.height).map { y -> drawn[y * view.width + view.width - 2] }
            assertTrue(edge.any { Color.red(it) < 235 && Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it) })
        }
    }
}
