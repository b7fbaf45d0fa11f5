package com.calreren.start

import android.content.Intent
import android.net.Uri
import com.calreren.android.AppComponents
import com.calreren.sdk.report.JGOReportEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * C2 from the start, on stubs/backend/navigation: a link in the property's URL scheme that names a scene,
 * handed to the running app as a new intent, opens that scene (fetched from the stand-in) and reports the link it
 * opened; a link naming the scene that already shows opens nothing again.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun aLinkWithASceneOpensIt() {
        runActivity(File("stubs/backend/navigation")) { stub, controller ->
            val view = controller.get().window.decorView
            fun showing(text: String) = awaitShowing(view, text)
            showing("First scene")
            val queued = queuedReports()
            fun opened() = synchronized(queued) { queued.filter { it.event == JGOReportEventType.DEEP_LINK } }
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cjgr://open?sceneId=second")))
            showing("Second scene")
            assertTrue(stub.requests.any { it.path == "/v2/scene/second" })
            assertEquals("cjgr://open?sceneId=second", awaitValue { opened().singleOrNull() }.optionalEntries?.get("url"))
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cjgr://open?sceneId=second&again=1")))
            Thread.sleep(500)
            showing("Second scene")
            assertEquals(1, opened().size)
        }
    }
}

/** C3: the app started by a notification's tap opens the notification's scene and content after its start scene. */
@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {
    @Test
    fun aNotificationsTapOpensItsScene() {
        val tap = Intent(Intent.ACTION_VIEW, Uri.parse("notification://open?sceneId=second&contentId=42"))
        runActivity(File("stubs/backend/navigation"), intent = tap) { stub, controller ->
            val view = controller.get().window.decorView
            assertTrue(awaitValue { ("Second scene" in shownTexts(view)).takeIf { it } })
            assertTrue(stub.requests.any { it.path == "/v2/scene/second" })
            assertEquals("42", AppComponents.instance.infra.deepLinkManager.currentScene.current()?.contentId?.toString())
        }
    }
}
