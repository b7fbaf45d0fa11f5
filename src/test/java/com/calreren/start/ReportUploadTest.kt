package com.calreren.start

import android.Manifest
import android.bluetooth.BluetoothAdapter
import com.calreren.stubs.backend.BackendStub
import com.calreren.sdk.report.JGOReportEventType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Report upload (N1, stubs/backend/reports): each report the app makes is stored and posted to /v2/report.
 * The stand-in refuses the first post (its refused-reports.txt), so the resume's APP_START stays stored and goes up
 * later, first, in the upload that a pressed TRACK_EVENT starts, which brings the event's data too. The views' stop
 * reports APP_STOP and uploads it; the return's resume reports APP_START again; each goes up once. With Bluetooth on
 * and its permissions granted, the report's bt_status and the post's x-bluetooth header say "on".
 */
@RunWith(RobolectricTestRunner::class)
class ReportUploadTest {
    @Test
    fun aRefusedReportStaysStoredAndGoesUpLater() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        runActivity(File("stubs/backend/reports")) { stub, controller ->
            val view = controller.get().window.decorView
            fun posts() = stub.requests.count { it.path == "/v2/report" }
            awaitValue { posts().takeIf { it >= 1 } }
            assertTrue(stub.reports.isEmpty())

            // A press makes a report, which starts an upload (a press while the refused post still runs starts none).
            fun event(report: BackendStub.Report) = report.report.jsonObject["event"]?.jsonPrimitive?.content
            val kept = awaitValue { stub.reports.takeIf { it.any { event(it) == "TRACK_EVENT" } } ?: null.also { tap(view, "Track") } }
            assertEquals("APP_START", event(kept.first()))
            val track = kept.first { event(it) == "TRACK_EVENT" }.report.jsonObject
            assertEquals("""{"button":"track"}""", track["eventData"]?.jsonPrimitive?.content)
            assertEquals("[a,3.2] pressed", track["description"]?.jsonPrimitive?.content)
            assertEquals("on", track["bt_status"]?.jsonPrimitive?.content)
            assertEquals("on", stub.requests.last { it.path == "/v2/report" }.headers["x-bluetooth"])
            assertTrue(posts() >= 2)

            // The stop's APP_STOP goes up while the app is away; the return's APP_START after it.
            fun appEvents() = stub.reports.mapNotNull { event(it) }.filter { it.startsWith("APP_") }
            controller.pause().stop()
            awaitValue { appEvents().takeIf { "APP_STOP" in it } }
            controller.start().resume()
            awaitValue { appEvents().takeIf { it.size >= 3 } }
            // None goes up twice: no other comes within a second.
            Thread.sleep(1000)
            assertEquals(listOf("APP_START", "APP_STOP", "APP_START"), appEvents())
        }
    }
}

/**
 * N1's batches, on the same scene: while the stand-in refuses every post, the 40 reports that "Track 40" makes stay
 * stored; once it takes them again, the next report starts an upload of the oldest that share a data session key, at
 * most 32 (the code's cap), and the rest follow in later batches, in the order they were made.
 */
@RunWith(RobolectricTestRunner::class)
class ReportBatchTest {
    @Test
    fun storedReportsGoUpInBatchesOfAtMost32() {
        runApp(File("stubs/backend/reports")) { stub, activity ->
            val view = activity.window.decorView
            fun reportPosts() = stub.requests.filter { it.path == "/v2/report" }
            awaitValue { reportPosts().takeIf { it.isNotEmpty() } }
            stub.refuseReports(Int.MAX_VALUE)
            val queued = queuedReports()
            tap(view, "Track 40")
            awaitValue { synchronized(queued) { queued.count { it.event == JGOReportEventType.TRACK_EVENT } }.takeIf { it >= 40 } }
            Thread.sleep(1000)
            val refused = reportPosts().size
            stub.refuseReports(0)

            // A press makes a report, which starts an upload once no refused post runs; more presses send the rest.
            var presses = 0L
            fun burst() = stub.reports.count { it.report.jsonObject["description"]?.jsonPrimitive?.content?.endsWith("burst") == true }
            awaitValue { burst().takeIf { it == 40 } ?: null.also { if (presses++ % 10 == 0L) tap(view, "Track") } }
            val batches = reportPosts().drop(refused).map { Json.parseToJsonElement(it.fields.getValue("reports")).jsonArray.size }
            // A batch also ends where the data session key changes, so the start's reports may go on their own.
            assertEquals(batches.toString(), 32, batches.max())
            val events = stub.reports.map { it.report.jsonObject["event"]?.jsonPrimitive?.content }
            assertEquals("APP_START", events.first())
        }
    }
}
