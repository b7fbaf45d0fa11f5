package com.calreren.start

import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

/** Action boxes in a container (the SWIPE in one that does not scroll, as a scrolling one takes a sideways drag): nothing of theirs is drawn; the timer, a swipe, a pull, a shake, back and an event run their actions. */
private val scene = """{"id":"start","name":"Start","root_box":{"type":"FLEX","boxId":"root",
        "width":"100%","height":"100%","direction":"COLUMN","children":[{"type":"TEXT","boxId":"title","text":"Boxes"},
        {"type":"TIMER","boxId":"tick","duration":0.5,"doneHandler":["SHOW_MESSAGE","Timer fired"]},
        {"type":"NON_SCROLLING_FLEX","boxId":"pad","width":300,"height":300,"children":[
        {"type":"SWIPE","boxId":"swipe","swipeLeftActionHandler":["SHOW_MESSAGE","Swiped left"]}]},
        {"type":"PULL","boxId":"pull","actionHandler":["SHOW_MESSAGE","Pulled"]},
        {"type":"SHAKE","boxId":"shake","actionHandler":["SHOW_MESSAGE","Shaken"]},
        {"type":"HW_BTN","boxId":"back","actionHandler":["SHOW_MESSAGE","Back pressed"]},
        {"type":"TEXT","boxId":"ping","text":"Ping","pressHandler":["EMIT","ping","Heard ping"]},
        {"type":"EVENT_HANDLER","boxId":"heard","eventType":"ping","actionHandler":["SHOW_MESSAGE","^event"]}]}}"""

/**
 * E16 and E17: the timer box fires its action; a swipe, a pull down, a shake, the back press and an event emitted by
 * a press run their boxes' actions, the event handler's with the event's data.
 */
@RunWith(RobolectricTestRunner::class)
class ActionBoxesTest {
    @Test
    fun theActionBoxesRunTheirActions() {
        runApp(backendFolder(mapOf("start" to scene))) { _, activity ->
            /** Closes the message shown, runs [gesture] and gives the texts of the message that it brings. */
            fun nextMessage(gesture: () -> Unit): List<String> {
                val shown = ShadowDialog.getLatestDialog() as AlertDialog
                shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                gesture()
                awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== shown } }
                return dialogTexts()
            }
            assertTrue("Timer fired" in dialogTexts())
            assertEquals(listOf("Boxes", "Ping"), semanticsNodes(activity.window.decorView).flatMap { texts(it) }.distinct())
            val view = composeView(activity.window.decorView)!!
            assertTrue("Swiped left" in nextMessage { swipeLeft(view, view.height / 2f, view.width * 0.8f, view.width * 0.2f) })
            assertTrue("Back pressed" in nextMessage { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed() })
            assertTrue("Heard ping" in nextMessage { tap(activity.window.decorView, "Ping") })
            val shake = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), floatArrayOf(0f, 0f, 40f))
            val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))
            assertTrue("Shaken" in nextMessage { sensors.sendSensorEventToListeners(shake.build()) })
            assertTrue("Pulled" in nextMessage { drag(view, view.width / 2f, 10f, view.width / 2f, view.height * 0.6f) })
        }
    }
}
