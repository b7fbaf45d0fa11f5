package com.calreren.start

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.calreren.android.AppComponents
import com.calreren.sdk.android.JGOApplication
import com.calreren.sdk.report.JGOReportEventType
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * B7 on stubs/backend/navigation: the Firebase callbacks that a host's own messaging service hands on through
 * the delegate reach the SDK's push handling. A message without the SDK's "calreren" flag is left alone; a silent
 * push stores its variables; a push with a message and a scene is reported, asks, and opens its scene when the user
 * picks "View"; deleted messages are reported as an error. (onNewTokenFirebase: DelegateApiTest.)
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseForwardsTest {
    @Test
    fun aHostsFirebaseMessagesReachThePushHandling() {
        val delegate = ApplicationProvider.getApplicationContext<JGOApplication>().jgoSDKDelegate
        runApp(File("stubs/backend/navigation")) { _, activity ->
            val view = activity.window.decorView
            awaitShowing(view, "First scene")
            val queued = queuedReports()
            fun pushes() = synchronized(queued) { queued.filter { it.event == JGOReportEventType.PUSH }.map { "${it.level} ${it.description}" } }
            fun message(vararg data: Pair<String, String>) =
                RemoteMessage.Builder("host@fcm.googleapis.com").setData(mapOf(*data)).build()

            delegate.onMessageReceivedFirebase(message("message" to "Not ours", "sceneId" to "second"))
            delegate.onMessageReceivedFirebase(message("calreren" to "true", "vars" to """{"greeting":"Hello from push"}"""))
            val greeting = AppComponents.instance.infra.boxStore
            assertTrue(awaitValue { greeting.lookup("greeting")?.toString()?.takeIf { "Hello from push" in it } }.isNotEmpty())
            delegate.onMessageReceivedFirebase(
                message("calreren" to "true", "message" to "Seats are open", "sceneId" to "second", "contentId" to "42")
            )
            assertTrue("Seats are open" in dialogTexts())
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { dialog.getButton(it) }
                .single { it.text == "View" }.performClick()
            awaitShowing(view, "Second scene")
            delegate.onDeletedMessagesFirebase()
            assertEquals(
                listOf(
                    "INFO Received a push: null",
                    "INFO Received a silent push, no notification will be shown",
                    "INFO Received a push: Seats are open",
                    "ERROR Received deleted messages notification",
                ),
                awaitValue { pushes().takeIf { it.size >= 4 } },
            )
        }
    }
}
