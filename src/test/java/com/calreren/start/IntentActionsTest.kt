package com.calreren.start

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.OnErrorCallback
import com.calreren.sdk.infra.PermissionLauncher
import com.calreren.stubs.backend.PlayReviewStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Actions that leave the app (G2, G3, G5, stubs/backend/intents), each pressed on a button of the
 * start scene; the other apps are Robolectric's, which record the intents started.
 */

private val folder = File("stubs/backend/intents")

/** Taps [text] and gives the next intent that the app starts. */
private fun Activity.started(text: String): Intent {
    tap(window.decorView, text)
    return awaitValue { shadowOf(this).nextStartedActivity }
}

/**
 * Answers the next permission request as the system's dialog does, through the activity's result: grants or
 * refuses each permission asked for.
 */
internal fun Activity.answerPermissions(grant: Boolean) {
    val request = awaitValue { shadowOf(this).nextStartedActivity }
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
    val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    if (grant) shadowOf(application).grantPermissions(*names)
    val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    val answer = Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
    shadowOf(this).receiveResult(request, Activity.RESULT_OK, answer)
}

/** Closes the latest dialog with its positive button. */
private fun closeDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

/**
 * With an app for every intent, each action starts the intent that the launcher builds from its arguments. A blank
 * TEL number starts nothing (the next intent is the SMS one), and an ADD_TO_CALENDAR without a title says so.
 */
@RunWith(RobolectricTestRunner::class)
class IntentActionsTest {
    @Test
    fun eachActionStartsItsIntent() {
        runApp(folder) { _, activity ->
            val dial = activity.started("Call")
            assertEquals(Intent.ACTION_DIAL to "tel:555-0100", dial.action to dial.dataString)

            tap(activity.window.decorView, "No number")
            val sms = activity.started("Text")
            assertEquals(Intent.ACTION_SENDTO to "smsto:555-0199", sms.action to sms.dataString)
            assertEquals("See you at eight", sms.getStringExtra("sms_body"))

            val chooser = activity.started("Mail")
            assertEquals(Intent.ACTION_CHOOSER to "Send email", chooser.action to chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
            val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SENDTO to "mailto:guest@example.com?subject=Booking&body=Two%20nights", mail.action to mail.dataString)

            val map = activity.started("Map")
            assertEquals(Intent.ACTION_VIEW to "geo", map.action to map.data!!.scheme)
            assertEquals(listOf("0,0", "40.5,-74.25(Main Street)", "12"), listOf(map.data!!.authority, map.data!!.getQueryParameter("q"), map.data!!.getQueryParameter("z")))

            val event = activity.started("Event")
            assertEquals(Intent.ACTION_INSERT to CalendarContract.Events.CONTENT_URI, event.action to event.data)
            assertEquals(
                listOf("Dinner", 1798138800000L, 1798146000000L, false, true, "Main hall", "Window table", "https://example.com/dinner"),
                listOf(
                    event.getStringExtra(CalendarContract.Events.TITLE),
                    event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0),
                    event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0),
                    event.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true),
                    event.getBooleanExtra(CalendarContract.Events.HAS_ALARM, false),
                    event.getStringExtra(CalendarContract.Events.EVENT_LOCATION),
                    event.getStringExtra(CalendarContract.Events.DESCRIPTION),
                    event.getStringExtra(CalendarContract.Events.CUSTOM_APP_URI),
                ),
            )

            tap(activity.window.decorView, "Untitled event")
            assertTrue("Sorry, something went wrong. This event was not added to your calendar." in dialogTexts())
            closeDialog()

            val settings = activity.started("Settings")
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${activity.packageName}", settings.action to settings.dataString)

            val site = activity.started("Site")
            assertEquals(Intent.ACTION_VIEW to "https://example.com/offers", site.action to site.dataString)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, site.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

            // A toolbar colour opens the address in a custom tab of that colour.
            val tab = activity.started("Tinted site")
            assertEquals(Intent.ACTION_VIEW to "https://example.com/menu", tab.action to tab.dataString)
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
            assertEquals(0xFF102030.toInt(), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))

            val app = activity.started("Open app")
            assertEquals(Intent.ACTION_VIEW to "guestapp://booking", app.action to app.dataString)
        }
    }
}

/**
 * With only a browser on the device: MAP falls back to the maps web page, OPEN_APP to its fallback address, and
 * ADD_TO_CALENDAR, which tries to edit when it can't insert, finds no calendar app and says so (without a report).
 */
@RunWith(RobolectricTestRunner::class)
class IntentFallbacksTest {
    @Test
    fun withNoAppTheFallbacksRun() {
        runApp(folder) { _, activity ->
            val application = RuntimeEnvironment.getApplication()
            shadowOf(application).checkActivities(true)
            val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
            shadowOf(application.packageManager).addActivityIfNotPresent(browser)
            shadowOf(application.packageManager).addIntentFilterForActivity(
                browser,
                IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") },
            )

            val map = activity.started("Map")
            assertEquals(Intent.ACTION_VIEW to "www.google.com", map.action to map.data!!.host)
            assertEquals(listOf("/maps/search/", "1", "40.5,-74.25", "12"), with(map.data!!) { listOf(path, getQueryParameter("api"), getQueryParameter("query"), getQueryParameter("zoom")) })

            val app = activity.started("Open app")
            assertEquals(Intent.ACTION_VIEW to "https://example.com/app", app.action to app.dataString)

            tap(activity.window.decorView, "Event")
            assertTrue("Sorry, we're unable to open your calendar app." in dialogTexts())
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}

/**
 * REQUEST_APP_REVIEW stamps app_review_requested and runs the review flow (the Play Store's stand-in), which shows
 * nothing. PROMPT_FOR_SERVICES asks for the camera: refused, it offers the app's settings; granted, the camera
 * variable turns true.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayReviewStandIn::class], instrumentedPackages = ["com.google.android.play.core.review"])
class ReviewAndServicesTest {
    @Test
    fun reviewAndPrompts() {
        runApp(folder) { _, activity ->
            val view = activity.window.decorView
            awaitValue { nodeShowing(view, "Asked false") }
            val errors = CopyOnWriteArrayList<Throwable>()
            Bugsnag.getClient().addOnError(OnErrorCallback { errors += it.originalError!!; true })
            tap(view, "Review")
            awaitValue { nodeShowing(view, "Asked true") }

            tap(view, "Services")
            val request = awaitValue { shadowOf(activity).lastRequestedPermission }
            assertEquals(listOf(Manifest.permission.CAMERA) to PermissionLauncher.REQUEST_CODE, request.requestedPermissions.toList() to request.requestCode)
            assertEquals(emptyList<Throwable>(), errors)
            assertNull(ShadowDialog.getLatestDialog())
            activity.answerPermissions(grant = false)
            assertTrue("Please enable the Camera permission in app settings." in dialogTexts())
            closeDialog()
            val settings = awaitValue { shadowOf(activity).nextStartedActivity }
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${activity.packageName}", settings.action to settings.dataString)
            assertTrue(nodeShowing(view, "Camera false") != null)

            tap(view, "Services")
            activity.answerPermissions(grant = true)
            assertTrue(awaitValue { nodeShowing(view, "Camera true") } != null)
        }
    }
}
