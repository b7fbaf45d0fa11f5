package com.calreren.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Replicator (E8, stubs/backend/lists): the list's template child is replicated once for each
 * item of its data, each replica showing its item, in the data's order; a grid's cells fill its columns row by row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReplicatorTest {
    @Test
    fun replicatorShowsARowForEachItem() {
        runApp(File("stubs/backend/lists")) { _, activity ->
            val view = activity.window.decorView
            fun top(text: String) = nodeShowing(view, text)?.boundsInRoot?.top
            // The last row is placed below the title once the list is laid out.
            val last = awaitValue { top("Cy")?.takeIf { it > 0f } }
            val first = top("Ann")!!
            val second = top("Bob")!!
            assertTrue("$first $second $last", top("Guests")!! < first && first < second && second < last)
            // The grid of two columns: its first row holds A1 and A2 side by side, its second row B1 under A1.
            fun bounds(text: String) = semanticsNodes(view).first { texts(it) == listOf(text) }.boundsInRoot
            val (a1, a2, b1) = listOf("A1", "A2", "B1").map { awaitValue { runCatching { bounds(it) }.getOrNull() } }
            assertTrue("$a1 $a2 $b1", a1.top == a2.top && a1.left < a2.left && b1.left == a1.left && b1.top > a1.top)
        }
    }
}
