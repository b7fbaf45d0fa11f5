package com.calreren.start

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/*
 * Web actions (G14) and DOWNLOAD (G4), each pressed on a text of the scene in stubs/backend/fetch, whose
 * intro scene creates the env variables fetched and status; the actions name the stand-in's URL as {backend}.
 */

private val folder = File("stubs/backend/fetch")

/** What the screen shows now. */
private fun shown(activity: Activity) = shownTexts(activity.window.decorView)

/** Waits until the screen shows [text]. */
private fun showing(activity: Activity, text: String) {
    try {
        awaitValue { (text in shown(activity)).takeIf { it } }
    } catch (e: NullPointerException) {
        throw AssertionError("$text not in ${shown(activity)}")
    }
}

/** The public Downloads folder, where the code saves a download. */
private fun downloadsDir() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

/** Runs the main looper for [millis] of real time. */
private fun idle(millis: Long) = (System.currentTimeMillis() + millis).let { end ->
    awaitValue { (System.currentTimeMillis() >= end).takeIf { it } }
}

/**
 * G14 FETCH: its url and init (method, headers, body) go out to the stand-in, and the JSON it answers, read with
 * `env.results.FETCH.json()` into a variable, shows in a bound text; a 404 is a Response whose ok is false, and a URL
 * the client can't request fails the fetch (logged), so the actions after it don't run.
 */
@RunWith(RobolectricTestRunner::class)
class FetchActionTest {
    @Test
    fun aFetchSendsItsInitAndItsJsonShows() {
        runApp(folder) { stub, activity ->
            val view = activity.window.decorView
            showing(activity, "Status none")
            tap(view, "Post")
            showing(activity, "Echo POST yes Ada")
            val echo = stub.requests.single { it.path == "/echo" }
            assertEquals("POST", echo.method)
            assertEquals("yes", echo.headers["x-test"])
            assertTrue(echo.headers["content-type"]!!.startsWith("application/json"))
            assertEquals(mapOf("name" to "Ada"), echo.fields)
            tap(view, "Missing")
            showing(activity, "Status 404 false")
            assertEquals("GET", stub.requests.single { it.path == "/files/missing.json" }.method)
            val out = System.out
            val printed = ByteArrayOutputStream()
            System.setOut(PrintStream(printed, true))
            try {
                tap(view, "Broken")
                assertTrue(awaitValue { ("Error during fetch from ftp://files.example/data.json" in printed.toString()).takeIf { it } })
            } finally {
                System.setOut(out)
            }
            idle(500)
            assertTrue("Status 404 false" in shown(activity))
        }
    }
}

/**
 * G14 SSE: the events of the stand-in's stream carry variable values, which reach the variable monitor and the text
 * bound to the variable, in order; its "stop" event ends the observing (no reconnect), and a blank URL observes
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SseActionTest {
    @Test
    fun theStreamsEventsReachTheBoundText() {
        runApp(folder) { stub, activity ->
            val view = activity.window.decorView
            showing(activity, "Listen")
            tap(view, "Listen nowhere")
            idle(500)
            assertTrue(stub.requests.none { it.path.startsWith("/events/") })
            tap(view, "Listen")
            showing(activity, "Price 13.75")
            idle(1000)
            assertEquals(1, stub.requests.count { it.path == "/events/prices" })
        }
    }
}

/**
 * G4 DOWNLOAD: an http URL of the stand-in is handed to the DownloadManager with its file name in the public
 * Downloads; a data: URI is saved there under the file name it carries, with the "File saved." notification; no
 * href saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadActionTest {
    @Test
    fun aDownloadIsSavedInTheDownloads() {
        runApp(folder) { stub, activity ->
            val view = activity.window.decorView
            val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
            val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
            showing(activity, "Save report")
            tap(view, "Save report")
            awaitValue { downloads.requestCount.takeIf { it == 1 } }
            val request = shadowOf((0L..3L).firstNotNullOf { downloads.getRequest(it) })
            assertEquals(stub.baseUrl + "/files/report.txt", request.uri.toString())
            assertEquals(File(downloadsDir(), "report.txt").path, request.destination.path)
            tap(view, "Save note")
            val saved = awaitValue { notifications.allNotifications.firstOrNull() }
            assertEquals("File saved.", saved.extras.getString("android.title"))
            assertEquals("note.txt", saved.extras.getCharSequence("android.text").toString())
            assertEquals("Hello note", File(downloadsDir(), "note.txt").readText())
            tap(view, "Save nothing")
            idle(500)
            assertEquals(1, downloads.requestCount)
            assertEquals(1, notifications.allNotifications.size)
        }
    }
}

/**
 * G14 across a return (pause, stop, start, resume), with a stream that reconnects each time it ends: the scene still
 * shows with its state after the return and a press runs; the stream is closed while the app is away and goes on
 * after it. A startup that names another start scene meanwhile shows that scene after the next return.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnTest {
    @Test
    fun theSceneAndItsStreamGoOnAfterAReturn() {
        val copy = java.nio.file.Files.createTempDirectory("fetch").toFile().also { folder.copyRecursively(it) }
        fun price(value: String) = File(copy, "events/prices").writeText("data: {\"success\":true,\"data\":{\"values\":{\"price\":\"$value\"}}}\n\n")
        price("12.50")
        runActivity(copy) { stub, controller ->
            val activity = controller.get()
            fun streams() = stub.requests.count { it.path == "/events/prices" }
            tap(activity.window.decorView, "Post")
            tap(activity.window.decorView, "Listen")
            showing(activity, "Price 12.50")
            controller.pause().stop()
            idle(500)
            val closed = streams()
            price("14.00")
            idle(1000)
            assertEquals(closed, streams())
            // restart(): under Robolectric only it clears the stopped flag, so that the next stop reaches onStop.
            controller.restart().resume()
            showing(activity, "Price 14.00")
            assertTrue("Echo POST yes Ada" in shown(activity))
            tap(activity.window.decorView, "Missing")
            showing(activity, "Status 404 false")

            File(copy, "scenes/news.json").writeText(File(copy, "scenes/intro.json").readLines()[0].replace("intro", "news") + """{"type":"TEXT","boxId":"news","text":"News"}]}}""")
            File(copy, "startup.json").writeText(File(copy, "startup.json").readText().replace("\"intro\"", "\"news\""))
            controller.pause().stop().start().resume()
            showing(activity, "News")
        }
    }
}

/** A return while startup is still under way (it answers 3 s late) finds no scene yet; the start scene follows. A class of its own, so a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
class EarlyReturnTest {
    @Test
    fun aReturnBeforeTheFirstSceneShowsIt() {
        runActivity(File("stubs/backend/example"), slowPath = "/v2/startup") { _, controller ->
            controller.pause().stop().start().resume()
            showing(controller.get(), "Hello")
        }
    }
}
