package com.calreren.start

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.bugsnag.android.Breadcrumb
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Event
import com.bugsnag.android.OnBreadcrumbCallback
import com.bugsnag.android.OnErrorCallback
import com.bugsnag.android.Severity
import com.calreren.android.AppComponents
import com.calreren.android.CrashHandler
import com.calreren.app.DeviceOrderApplication
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.report.JGOReportEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/*
 * Crash and error reporting (A10, N3): what the app's crash handler and its logger hand to the host's
 * observers (Bugsnag in this app: JGOApplication's ReportingObserver and ClientObserver), seen through Bugsnag's own
 * callbacks.
 */

/** The crash handler that a host installed before the SDK starts (a host's own crash tool): it keeps what reaches it. */
object HostCrashHandler : Thread.UncaughtExceptionHandler {
    val reached = CopyOnWriteArrayList<Throwable>()

    override fun uncaughtException(t: Thread, e: Throwable) {
        reached += e
    }
}

/** The app started in a host that installed its own crash handler first. */
class HostCrashHandlerApplication : DeviceOrderApplication() {
    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler(HostCrashHandler)
        super.onCreate()
    }
}

/**
 * A10: an uncaught exception reaches the handler the app installed: reported FATAL to the error observer (Bugsnag's
 * ERROR, tagged with the property), APP_STOP and APP_CRASH (its stack on one line) on the report queue, the settings
 * saved, then the host's previous handler, on the main thread only. An uncaught server error is reported on the queue
 * but filtered from the error observer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostCrashHandlerApplication::class)
class CrashReportingTest {
    @Test
    fun anUncaughtExceptionIsReportedSavedAndHandedOn() {
        val reported = CopyOnWriteArrayList<Event>()
        Bugsnag.getClient().addOnError(OnErrorCallback { reported += it; true })
        runApp(File("stubs/backend/navigation")) { _, activity ->
            awaitShowing(activity.window.decorView, "First scene")
            val installed = Thread.getDefaultUncaughtExceptionHandler()!!
            assertTrue(installed is CrashHandler)
            val settings = AppComponents.instance.infra.persistentStore
            settings.wiEmail = "crash@example.test"
            assertNull(settings.getSettings2().getString(JGOSettingKey.WI_EMAIL))
            val queued = queuedReports()
            fun reports(type: JGOReportEventType) = synchronized(queued) { queued.filter { it.event == type }.map { it.description!! } }

            val crash = IllegalStateException("Card reader\tjammed\r\nat the door")
            installed.uncaughtException(Thread.currentThread(), crash)
            assertEquals(listOf<Throwable>(crash), HostCrashHandler.reached)
            val event = reported.single { it.originalError === crash }
            assertEquals(Severity.ERROR, event.severity)
            assertEquals("cjgr", event.getMetadata("property", "code"))
            assertEquals(listOf("exit application (crash) > Card reader\tjammed\r\nat the door"), reports(JGOReportEventType.APP_STOP))
            val stack = reports(JGOReportEventType.APP_CRASH).single()
            assertTrue(stack, stack.startsWith("java.lang.IllegalStateException: Card reader jammed at the door  at com.calreren.start.CrashReportingTest"))
            assertFalse(stack, stack.any { it == '\n' || it == '\r' || it == '\t' || it == '\\' })
            assertEquals("crash@example.test", settings.getSettings2().getString(JGOSettingKey.WI_EMAIL))

            // Off the main thread the crash is reported but not handed on; a server error stays off the error observer.
            val serverError = JGONetworkError(IOException("HTTP 503"), false, 503)
            val failure = RuntimeException("Worker failed")
            thread { installed.uncaughtException(Thread.currentThread(), serverError) }.join()
            thread { installed.uncaughtException(Thread.currentThread(), failure) }.join()
            assertEquals(listOf<Throwable>(crash), HostCrashHandler.reached)
            assertTrue(reported.none { it.originalError === serverError })
            assertEquals(Severity.ERROR, reported.single { it.originalError === failure }.severity)
            assertEquals(3, reports(JGOReportEventType.APP_CRASH).size)
        }
    }
}

/**
 * N3: the logger's errors and the navigation breadcrumbs reach the host's observers. A startup that fails with a
 * server error (404) and then with a socket error (a closed port) is reported FATAL but filtered from the error
 * observer; a deep link whose data is no JSON is reported as CONTENT (Bugsnag's INFO), one with JSON data is not; the
 * start scene and the scene that replaces it leave NAVIGATION breadcrumbs with their scene and the stack's size.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorObserversTest {
    @Test
    fun errorsAndBreadcrumbsReachTheHost() {
        val reported = CopyOnWriteArrayList<Event>()
        val crumbs = CopyOnWriteArrayList<Breadcrumb>()
        Bugsnag.getClient().addOnError(OnErrorCallback { reported += it; true })
        Bugsnag.getClient().addOnBreadcrumb(OnBreadcrumbCallback { crumbs += it; true })
        val folder = kotlin.io.path.createTempDirectory("errors").toFile()
        runActivity(folder) { stub, controller ->
            val view = controller.get().window.decorView
            fun tryAgain(): AlertDialog {
                val dialog = awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                return dialog
            }
            val store = AppComponents.instance.infra.persistentStore
            store.jpSettingsServer = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
            val first = tryAgain()
            awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== first && it.isShowing } }
            File("stubs/backend/navigation").copyRecursively(folder)
            store.jpSettingsServer = stub.baseUrl
            tryAgain()
            awaitShowing(view, "First scene")
            assertTrue(reported.map { it.originalError }.toString(), reported.none { it.originalError is JGONetworkError })

            tap(view, "Next")
            awaitShowing(view, "Second scene")
            fun navigation() = crumbs.filter { it.type == BreadcrumbType.NAVIGATION && it.message == "NAVIGATION" }
                .map { it.metadata!!["templateId"] to it.metadata!!["stackSize"] }
            assertEquals(listOf("start" to "1", "second" to "2"), awaitValue { navigation().takeIf { it.size >= 2 } })

            val before = reported.size
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cjgr://open?data=eyJ0aWVyIjoiZ29sZCJ9")))
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cjgr://open?data=not-json")))
            val content = awaitValue { reported.drop(before).singleOrNull() }
            assertEquals(Severity.INFO, content.severity)
            assertEquals(before + 1, reported.size)
        }
    }
}
