package com.calreren.start

import android.app.Dialog
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.time.Duration

/**
 * Q4 (stubs/backend/device-callbacks): the accelerometer that the shake detector registers at the start
 * (Robolectric's sensor shadow). A gentle tilt (15 against gravity's 9.8) stays under the threshold and opens nothing;
 * a shake (40) runs the scene's SHAKE box action, which shows its message; a second shake within two seconds is
 * ignored (the detector's debounce), and one after them runs the action again.
 */
@RunWith(RobolectricTestRunner::class)
class ShakeTest {
    @Test
    fun aShakeRunsTheShakeBoxOnceInTwoSeconds() {
        runApp(File("stubs/backend/device-callbacks")) { _, activity ->
            awaitShowing(activity.window.decorView, "Greeting Hello")
            val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))
            fun reading(z: Float) = sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), floatArrayOf(0f, 0f, z)).build()
            )
            fun latest() = ShadowDialog.getLatestDialog() as Dialog?
            fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

            reading(15f)
            reading(9.8f)
            settle()
            assertTrue(latest() == null)

            reading(40f)
            val shaken = awaitValue { latest() as AlertDialog? }
            assertTrue("Shaken" in dialogTexts())
            shaken.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            reading(9.8f)
            reading(40f)
            settle()
            assertSame(shaken, latest())

            Thread.sleep(2_100)
            reading(9.8f)
            reading(40f)
            awaitValue { latest()?.takeIf { it !== shaken } }
            assertTrue("Shaken" in dialogTexts())
        }
    }
}
