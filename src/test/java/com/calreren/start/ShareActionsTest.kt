package com.calreren.start

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.calreren.android.AppComponents
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.ReportParams
import com.calreren.sdk.util.Observer
import com.facebook.internal.NativeProtocol
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSoundPool
import java.io.File
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Share picker (G6), licences screen (G19) and players (G12), pressed on the buttons of stubs/backend/share.
 */

private val folder = File("stubs/backend/share")

/** The SHARE* reports the app queues from now on (event and text), read as its uploader would. */
private fun shareReports(): () -> List<Pair<JGOReportEventType, String?>> {
    val queued = Collections.synchronizedList(ArrayList<ReportParams>())
    AppComponents.instance.infra.sdkReporter.reports.subscribe(Observer<Any?> { value -> (value as? ReportParams)?.let { queued.add(it) } })
    return { synchronized(queued) { queued.filter { it.event.name.startsWith("SHARE") }.map { it.event to it.description } } }
}

/**
 * SHARE with a title, text, link, picture and tweet shows the picker (Facebook, as the Facebook extension shares,
 * Twitter, Email, SMS Text Message); each choice starts its app's intent and reports its SHARE_* event with the title, text and
 * link. E-mail attaches the picture downloaded from the stand-in (through the file provider); a cancelled picker
 * starts and reports nothing; SHARE with only a link goes to the system chooser and reports a plain SHARE.
 */
@RunWith(RobolectricTestRunner::class)
class ShareActionsTest {
    @Test
    fun thePickerStartsTheChosenShare() {
        runApp(folder) { stub, activity ->
            val view = activity.window.decorView
            val reports = shareReports()
            val shared = "Sale;Half off\ntoday;https://shop.example/sale"

            var picker: AlertDialog? = null
            /** Presses "Share sale", picks [choice] and gives the intent it starts. */
            fun share(choice: String): Intent {
                tap(view, "Share sale")
                val dialog = awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== picker && it.isShowing } }
                picker = dialog
                val list = dialog.listView
                val choices = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
                assertEquals(listOf("Facebook", "Twitter", "Email", "SMS Text Message"), choices)
                list.performItemClick(null, choices.indexOf(choice), 0)
                return awaitValue { shadowOf(activity).nextStartedActivity }
            }

            val tweet = share("Twitter")
            assertEquals(Intent.ACTION_VIEW, tweet.action)
            assertEquals("twitter.com", tweet.data!!.host)
            assertEquals("Big sale", tweet.data!!.getQueryParameter("text"))
            assertEquals("https://shop.example/sale", tweet.data!!.getQueryParameter("url"))
            assertEquals(listOf(JGOReportEventType.SHARE_TWITTER to shared), awaitValue { reports().takeIf { it.isNotEmpty() } })

            val mail = share("Email")
            assertEquals(Intent.ACTION_SEND, mail.action)
            // No mail app is installed, so the type falls back from message/rfc822.
            assertEquals("text/plain", mail.type)
            assertEquals("Sale", mail.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals("<!DOCTYPE html><html><body>Half off<p>today</body></html>", mail.getStringExtra(Intent.EXTRA_HTML_TEXT))
            assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Half off"))
            val picture = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.calreren.app.joingofileprovider", picture.authority)
            assertTrue(mail.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // The picture is the downloaded file in the cache's share folder, named by its type.
            assertEquals("/share/image.png", picture.path)
            assertArrayEquals(File(folder, "files/pic.png").readBytes(), File(activity.cacheDir, "share/image.png").readBytes())
            assertTrue("/files/pic.png" in stub.requests.map { it.path })
            awaitValue { reports().takeIf { it.size == 2 } }

            val sms = share("SMS Text Message")
            assertEquals(Intent.ACTION_SENDTO, sms.action)
            assertEquals("smsto:?body=Half%20off%0Atoday", sms.dataString)
            assertEquals("Half off\ntoday", sms.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals(
                listOf(JGOReportEventType.SHARE_TWITTER, JGOReportEventType.SHARE_EMAIL, JGOReportEventType.SHARE_SMS),
                awaitValue { reports().takeIf { it.size == 3 } }.map { it.first },
            )

            // Cancelled: no app starts and nothing is reported.
            tap(view, "Share sale")
            val dialog = awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== picker && it.isShowing } }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            awaitValue { dialog.isShowing.not().takeIf { it } }
            assertNull(shadowOf(activity).nextStartedActivity)
            assertEquals(3, reports().size)

            // Only a link: the system chooser, with the link as the text to send.
            tap(view, "Share link")
            val chooser = awaitValue { shadowOf(activity).nextStartedActivity }
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
            assertEquals("https://shop.example/sale", send.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals(JGOReportEventType.SHARE to "https://shop.example/sale", awaitValue { reports().takeIf { it.size == 4 } }.last())
        }
    }
}

/** Robolectric's sound pool, also recording which pool loaded which file and which pool paused or resumed all. */
@Implements(SoundPool::class)
class SeenSoundPool : ShadowSoundPool() {
    @Implementation
    override fun load(path: String, priority: Int): Int {
        loaded += this to path
        return super.load(path, priority)
    }

    @Implementation
    fun autoPause() {
        autoCalls += this to "autoPause"
    }

    @Implementation
    fun autoResume() {
        autoCalls += this to "autoResume"
    }

    companion object {
        val loaded = CopyOnWriteArrayList<Pair<ShadowSoundPool, String>>()
        val autoCalls = CopyOnWriteArrayList<Pair<ShadowSoundPool, String>>()
    }
}

/**
 * OSS_LICENSES starts AboutLibraries' licences activity with its title. PLAY_VIDEO shows the full-screen player on the
 * listed clip (the cached copy once downloaded, else the stand-in's file), with sound as asked; with no video named
 * it shows nothing and its list goes on. PLAY_AUDIO plays the listed chime's cached file twice (one repeat) in the
 * scene's sound pool; with no file named it plays nothing and its list goes on. The pool pauses its sounds when the
 * app stops and resumes them when it comes back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SeenSoundPool::class])
class LicencesAndPlayersTest {
    private fun videoView(view: View): JGOVideoView? = when (view) {
        is JGOVideoView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { videoView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun licencesAndPlayersStart() {
        runActivity(folder) { stub, controller ->
            val activity = controller.get()
            val view = activity.window.decorView
            tap(view, "Licences")
            val licences = awaitValue { shadowOf(activity).nextStartedActivity }
            assertEquals("com.mikepenz.aboutlibraries.ui.LibsActivity", licences.component!!.className)
            assertEquals("Open-source Licenses", licences.getStringExtra("ABOUT_LIBRARIES_TITLE"))

            tap(view, "Play clip")
            val player = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            val video = videoView(player.window!!.decorView)!!
            val uri = awaitValue { video.player.currentMediaItem }.localConfiguration!!.uri.toString()
            val clip = File(folder, "files/clip.mp4").readBytes()
            if (uri.startsWith("file:")) assertArrayEquals(clip, File(Uri.parse(uri).path!!).readBytes())
            else assertEquals("${stub.baseUrl}/files/clip.mp4", uri)
            assertEquals(1f, video.player.volume)
            player.dismiss()

            // The message that [press] brings, once it shows; closed after.
            fun message(press: String): List<String> {
                val before = ShadowDialog.getLatestDialog()
                tap(view, press)
                val shown = awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before && it.isShowing } }
                return textViews(shown.window!!.decorView).also { shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
            }
            assertTrue("No clip played" in message("No clip"))
            assertEquals(listOf<Dialog>(player), ShadowDialog.getShownDialogs().filter { it !is AlertDialog })
            assertTrue("No chime played" in message("No chime"))
            assertEquals(emptyList<String>(), SeenSoundPool.loaded.map { it.second })

            tap(view, "Chime twice")
            val (pool, path) = awaitValue { SeenSoundPool.loaded.firstOrNull() }
            assertArrayEquals(File(folder, "files/chime.mp3").readBytes(), File(path).readBytes())
            assertEquals(listOf(1), pool.getPathPlaybacks(path).map { it.loop })

            // The chime's pool pauses as the app stops and goes on as it comes back.
            fun paused() = SeenSoundPool.autoCalls.filter { it.first === pool }.map { it.second }
            controller.pause().stop()
            assertEquals(listOf("autoPause"), paused())
            controller.start().resume()
            assertEquals(listOf("autoPause", "autoResume"), paused())
        }
    }
}

/**
 * The picker's Facebook choice (the Facebook extension's share action) starts the Facebook SDK's share dialog; once
 * the dialog hands back its result (a post made), the share goes on and reports SHARE_FACEBOOK.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookShareTest {
    @Test
    fun facebookStartsItsShareDialog() {
        // Granted at install on a device; the Facebook SDK checks it before it shares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        runApp(folder) { _, activity ->
            val reports = shareReports()
            tap(activity.window.decorView, "Share sale")
            val dialog = awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }
            dialog.listView.performItemClick(null, 0, 0)
            val started = awaitValue { shadowOf(activity).nextStartedActivityForResult }
            assertEquals("com.facebook.FacebookActivity", started.intent.component!!.className)
            // The result the SDK's dialog gives back when the post is made (its protocol's answer to the call).
            val posted = NativeProtocol.createProtocolResultIntent(started.intent, Bundle(), null)
            shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, posted)
            assertEquals(JGOReportEventType.SHARE_FACEBOOK, awaitValue { reports().firstOrNull() }.first)
        }
    }
}
