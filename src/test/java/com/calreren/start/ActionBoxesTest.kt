package com.calreren.start

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A timer and a swipe box in a container: nothing of theirs is drawn; the timer and a left swipe run their actions. */
private val scene = """{"id":"start","name":"Start","root_box":{"type":"FLEX","boxId":"root",
        "width":"100%","height":"100%","direction":"COLUMN","children":[{"type":"TEXT","boxId":"title","text":"Boxes"},
        {"type":"TIMER","boxId":"tick","duration":0.5,"doneHandler":["SHOW_MESSAGE","Timer fired"]},
        {"type":"SWIPE","boxId":"swipe","swipeLeftActionHandler":["SHOW_MESSAGE","Swiped left"]}]}}"""

/** E16 and E17: the timer box fires its action; a swipe over the container runs the SWIPE box's action. */
@RunWith(RobolectricTestRunner::class)
class ActionBoxesTest {
    @Test
    fun theTimerAndSwipeBoxesRunTheirActions() {
        runApp(backendFolder(mapOf("start" to scene))) { _, activity ->
            assertTrue("Timer fired" in dialogTexts())
            assertEquals(listOf("Boxes"), semanticsNodes(activity.window.decorView).flatMap { texts(it) }.distinct())
            val timerDialog = ShadowDialog.getLatestDialog() as AlertDialog
            timerDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            swipeLeft(composeView(activity.window.decorView)!!)
            awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== timerDialog } }
            assertTrue("Swiped left" in dialogTexts())
        }
    }
}

/** A finger drawn from right to left across the middle of [view]. */
private fun swipeLeft(view: android.view.View) {
    val start = SystemClock.uptimeMillis()
    val y = view.height / 2f
    fun send(action: Int, x: Float, at: Long) {
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    send(MotionEvent.ACTION_DOWN, view.width * 0.8f, 0)
    (1..10).forEach { send(MotionEvent.ACTION_MOVE, view.width * (0.8f - 0.06f * it), 16L * it) }
    send(MotionEvent.ACTION_UP, view.width * 0.2f, 176)
}

private fun composeView(view: android.view.View): android.view.View? = when (view) {
    is androidx.compose.ui.node.RootForTest -> view
    is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
    else -> null
}
