package com.calreren.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Issue 18's replicator (E8, stubs/backend/lists): the list's template child is replicated once for each
 * item of its data, each replica showing its item, in the data's order.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReplicatorTest {
    @Test
    fun replicatorShowsARowForEachItem() {
        runApp(File("stubs/backend/lists")) { _, activity ->
            val view = activity.window.decorView
            fun top(text: String) = semanticsNodes(view).firstOrNull { texts(it) == listOf(text) }?.boundsInRoot?.top
            // The last row is placed below the title once the list is laid out.
            val last = awaitValue { top("Cy")?.takeIf { it > 0f } }
            val first = top("Ann")!!
            val second = top("Bob")!!
            assertTrue("$first $second $last", top("Guests")!! < first && first < second && second < last)
        }
    }
}
