package com.calreren.start

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.calreren.android.AppComponents
import com.calreren.sdk.JGOPushIntentService
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.infra.PermissionLauncher
import com.calreren.sdk.report.JGOReportEventType
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/*
 * Push jobs (L1-L3) on stubs/backend/push: what Firebase hands the app's push service
 * (JGOPushIntentService), and the notification permission that PROMPT_FOR_SERVICES asks for.
 */

private val folder = File("stubs/backend/push")

private fun notificationManager() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

private fun notifications() = shadowOf(notificationManager())

/**
 * L1: the app started for a push while no screen shows (as Firebase starts it in the background) posts each push that
 * names a message and a scene as a notification in its channel, the one its first token made: titled as sent, or
 * with the app's name when the push has no title, its full message as big text. A push without a scene posts
 * nothing, and unreadable vars don't keep a push from showing. The tap of the first opens the app on its scene.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun aPushInTheBackgroundPostsANotificationWhoseTapOpensItsScene() {
        val service = JGOPushIntentService()
        fun push(vararg data: Pair<String, String>) =
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("calreren" to "true", *data)).build())
        service.onNewToken("token-1")
        push("title" to "Tonight", "message" to "Seats are open", "sceneId" to "offer", "contentId" to "42")
        push("message" to "Doors at eight", "sceneId" to "offer", "smsKeyword" to "VIP", "vars" to "{not json")
        push("message" to "Nothing to open")
        val notifications = notifications()
        awaitValue { notifications.allNotifications.takeIf { it.size >= 2 } }
        val posted = listOf("scene:offer+content:42" to 0, "scene:offer+content:null" to 1).map { (tag, id) -> notifications.getNotification(tag, id)!! }
        assertEquals(2, notifications.allNotifications.size)
        assertEquals(
            listOf(listOf("Tonight", "Seats are open", "Seats are open"), listOf("Calreren", "Doors at eight", "Doors at eight")),
            posted.map { n -> listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT, Notification.EXTRA_BIG_TEXT).map { n.extras.getCharSequence(it).toString() } },
        )
        assertEquals(listOf("CalrerenChannelId", "CalrerenChannelId"), posted.map { it.channelId })
        assertEquals("Calreren", notificationManager().getNotificationChannel("CalrerenChannelId").name)
        assertTrue(posted.all { it.flags == Notification.FLAG_AUTO_CANCEL })
        val taps = posted.map { shadowOf(it.contentIntent).savedIntent }
        assertEquals(
            listOf("notification:?sceneId=offer&contentId=42", "notification:?sceneId=offer&contentId=null&smsKeyword=VIP"),
            taps.map { it.dataString },
        )
        assertEquals(JGOMainActivity::class.java.name, taps[0].component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, taps[0].flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

        runActivity(folder, intent = taps[0]) { _, controller ->
            awaitShowing(controller.get().window.decorView, "Tonight's offer")
            assertEquals("42", AppComponents.instance.infra.deepLinkManager.currentScene.current()?.contentId?.toString())
        }
    }
}

/**
 * L2: a token that Firebase hands the push service is reported (PUSH) and stored, and every request after it sends the
 * token as x-push-token while the app's notifications are allowed; a newer token replaces it. Once the user turns the
 * notifications off (read when the screen resumes), the stored token is no longer sent.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    @Test
    fun aNewTokenIsReportedAndSentWhileNotificationsAreAllowed() {
        runActivity(folder) { backend, controller ->
            val view = controller.get().window.decorView
            awaitShowing(view, "Hello from the stand-in")
            awaitShowing(view, "Prompted false, accepted true")
            val queued = queuedReports()
            fun tokenAfter(step: () -> Unit): String? {
                val seen = backend.requests.size
                step()
                return awaitValue { backend.requests.drop(seen).filter { it.path == "/v2/variables" }.getOrNull(1) }.headers["x-push-token"]
            }
            assertNull(tokenAfter { })
            assertEquals("token-1", tokenAfter { JGOPushIntentService().onNewToken("token-1") })
            assertEquals(
                listOf("onNewToken()"),
                synchronized(queued) { queued.filter { it.event == JGOReportEventType.PUSH }.map { it.description } },
            )
            assertEquals("token-2", tokenAfter { JGOPushIntentService().onNewToken("token-2") })
            assertNull(tokenAfter {
                notifications().setNotificationsEnabled(false)
                controller.pause().resume()
            })
            awaitShowing(view, "Prompted false, accepted false")
            assertEquals("token-2", AppComponents.instance.infra.persistentStore.pushToken)
        }
    }
}

/**
 * L3: PROMPT_FOR_SERVICES for "push" with the app's notifications off marks push_service_prompted (stored) before it
 * asks for POST_NOTIFICATIONS. Refused, it leaves push_service_accepted false and opens no settings; granted (the
 * system then allows the app's notifications), push_service_accepted turns true.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest {
    @Test
    fun thePushPromptAsksForNotificationsAndKeepsTheAnswer() {
        notifications().setNotificationsEnabled(false)
        runApp(folder) { _, activity ->
            val view = activity.window.decorView
            awaitShowing(view, "Prompted false, accepted false")
            tap(view, "Allow notifications")
            val request = awaitValue { shadowOf(activity).lastRequestedPermission }
            assertEquals(
                listOf(Manifest.permission.POST_NOTIFICATIONS) to PermissionLauncher.REQUEST_CODE,
                request.requestedPermissions.toList() to request.requestCode,
            )
            awaitShowing(view, "Prompted true, accepted false")
            assertTrue(AppComponents.instance.infra.persistentStore.promptedPushPermission)
            activity.answerPermissions(grant = false)
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("Prompted true, accepted false" in shownTexts(view))
            assertNull(shadowOf(activity).nextStartedActivity)

            tap(view, "Allow notifications")
            notifications().setNotificationsEnabled(true)
            activity.answerPermissions(grant = true)
            awaitShowing(view, "Prompted true, accepted true")
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
