package com.calreren.start

import com.calreren.stubs.backend.BackendStub
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Issue 25's report upload (N1, stubs/backend/reports): each report the app makes is stored and posted to /v2/report.
 * The stand-in refuses the first post (its refused-reports.txt), so the start's SCENE_CHANGE stays stored and goes up
 * later, first, in the batch that a pressed TRACK_EVENT starts, with the event's data.
 */
@RunWith(RobolectricTestRunner::class)
class ReportUploadTest {
    @Test
    fun aRefusedReportStaysStoredAndGoesUpLater() {
        runApp(File("stubs/backend/reports")) { stub, activity ->
            val view = activity.window.decorView
            fun posts() = stub.requests.count { it.path == "/v2/report" }
            awaitValue { posts().takeIf { it >= 1 } }
            assertTrue(stub.reports.isEmpty())

            // A press makes a report, which starts an upload (a press while the refused post still runs starts none).
            fun event(report: BackendStub.Report) = report.report.jsonObject["event"]?.jsonPrimitive?.content
            val kept = awaitValue { stub.reports.takeIf { it.any { event(it) == "TRACK_EVENT" } } ?: null.also { tap(view, "Track") } }
            assertEquals("SCENE_CHANGE", event(kept.first()))
            val track = kept.first { event(it) == "TRACK_EVENT" }.report.jsonObject
            assertEquals("""{"button":"track"}""", track["eventData"]?.jsonPrimitive?.content)
            assertEquals("[a,3.2] pressed", track["description"]?.jsonPrimitive?.content)
            assertTrue(posts() >= 2)
        }
    }
}
