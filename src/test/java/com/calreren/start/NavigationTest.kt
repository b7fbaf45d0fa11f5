package com.calreren.start

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Navigation stack (E1, stubs/backend/navigation): a press that replaces the root scene stacks
 * the new scene over the start scene, sliding it in as its transition says (the loading indicator shows while the
 * scene is slow to come), and the back button brings the start scene back; on the start scene,
 * the last of the stack, the app takes no back press and Android leaves it there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NavigationTest {
    @Test
    fun theBackButtonReturnsToTheSceneBelow() {
        runApp(File("stubs/backend/navigation"), slowPath = "/v2/scene/second") { _, activity ->
            val view = activity.window.decorView
            fun shown() = shownTexts(view)
            tap(view, "Next")
            // The second scene takes three seconds to come: after one the loading indicator shows over the first.
            fun spinning() = semanticsNodes(view).any { SemanticsProperties.ProgressBarRangeInfo in it.config }
            awaitValue { spinning().takeIf { it } }
            assertTrue("First scene" in shown())
            // The second scene slides in from the right, as its transition says, and comes to rest at the left edge.
            fun left(text: String) = nodeShowing(view, text)?.boundsInRoot?.left
            assertTrue(awaitValue { left("Second scene")?.takeIf { it > 1f } } > 1f)
            awaitValue { shown().takeIf { "Second scene" in it && "First scene" !in it } }
            assertEquals(0f, left("Second scene")!!, 0.5f)
            assertFalse(spinning())
            activity as ComponentActivity
            activity.onBackPressedDispatcher.onBackPressed()
            awaitValue { shown().takeIf { "First scene" in it && "Second scene" !in it } }
            assertFalse(activity.isFinishing)
            activity.onBackPressedDispatcher.onBackPressed()
            // Android leaves the app on a back press the app doesn't take: the activity finishes or its task moves back.
            assertTrue(awaitValue { (activity.isFinishing || shadowOf(activity).isTaskMovedToBack).takeIf { it } })
            assertTrue("First scene" in shown())
        }
    }
}
