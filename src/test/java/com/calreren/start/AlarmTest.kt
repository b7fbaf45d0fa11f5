package com.calreren.start

import android.app.AlarmManager
import android.content.Intent
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.calreren.android.AppComponents
import com.calreren.sdk.android.JGOAlarmReceiver
import com.calreren.sdk.android.JGOApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Q2 (stubs/backend/device-callbacks, whose stand-in refuses every report): no alarm is set while the
 * activity runs; the views' stop schedules JGOAlarmReceiver every 7 hours (inexact, ELAPSED_REALTIME_WAKEUP, the first 7
 * hours on). Each time the alarm fires, the receiver hands it to the SDK, which tries again to upload the reports it
 * keeps (the oldest first: the resume's APP_START). A broadcast before the SDK exists is refused as the
 * receiver says.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    @Test
    fun theViewsStopScheduleTheAlarmThatUploadsTheKeptReports() {
        val app = ApplicationProvider.getApplicationContext<JGOApplication>()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        runActivity(File("stubs/backend/device-callbacks")) { stub, controller ->
            awaitShowing(controller.get().window.decorView, "Greeting Hello")
            assertNull(alarms.peekNextScheduledAlarm())

            // The activity stops: the app sets the alarm itself.
            controller.pause().stop()
            val stoppedAt = SystemClock.elapsedRealtime()
            val alarm = awaitValue { alarms.peekNextScheduledAlarm() }
            assertEquals(listOf(AlarmManager.ELAPSED_REALTIME_WAKEUP.toLong(), 7 * AlarmManager.INTERVAL_HOUR), listOf(alarm.type.toLong(), alarm.interval))
            assertTrue(alarm.triggerAtTime in stoppedAt + 7 * AlarmManager.INTERVAL_HOUR - 60_000..stoppedAt + 7 * AlarmManager.INTERVAL_HOUR)
            assertEquals(JGOAlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

            fun posts() = stub.requests.filter { it.path == "/v2/report" }
            // The uploads that the start and the stop began are over once no new post comes for a while.
            var seen = -1
            awaitValue { posts().size.takeIf { it == seen }.also { seen = posts().size; Thread.sleep(500) } }
            repeat(2) {
                // A repeating alarm that fired is set again.
                val next = alarms.peekNextScheduledAlarm()!!
                val before = posts().size
                alarms.fireAlarm(next)
                val upload = awaitValue { posts().getOrNull(before) }.fields.getValue("reports")
                assertTrue(upload, "APP_START" in upload)
            }

            val sdk = AppComponents.instance
            AppComponents.instance = null
            val refused = assertThrows(RuntimeException::class.java) { JGOAlarmReceiver().onReceive(app, Intent()) }
            AppComponents.instance = sdk
            assertEquals("You must first call JGOSDKDelegate.onCreate", refused.message)
        }
    }
}
