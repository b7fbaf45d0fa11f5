package com.calreren.start

import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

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
            val view = composeView(activity.window.decorView)!!
            swipeLeft(view, view.height / 2f, view.width * 0.8f, view.width * 0.2f)
            awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== timerDialog } }
            assertTrue("Swiped left" in dialogTexts())
        }
    }
}
