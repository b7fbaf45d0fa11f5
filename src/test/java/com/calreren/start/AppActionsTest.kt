package com.calreren.start

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.OnErrorCallback
import com.calreren.sdk.JGOSDKEvent
import com.calreren.sdk.android.JGOApplication
import com.calreren.sdk.util.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Built-in app commands (G16, stubs/backend/app-actions), each pressed on a button of the start scene.
 * EXIT and PAUSE_CALREREN end the activity, so each has a class (an app start) of its own.
 */

private val folder = File("stubs/backend/app-actions")

/** Closes the message shown, runs [press] and gives the texts of the message that it brings. */
private fun nextMessage(press: () -> Unit): List<String> {
    val shown = ShadowDialog.getLatestDialog() as AlertDialog?
    shown?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
    press()
    awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== shown } }
    return dialogTexts()
}

/**
 * INTERNAL_SETTINGS and COCOS2D do nothing and their list goes on; CRASH throws "Simulated Error", which the action
 * context reports to the app's error observer (Bugsnag) and its list goes on; MAXIMIZE_BRIGHTNESS turns the
 * window to full brightness until the scene is left.
 */
@RunWith(RobolectricTestRunner::class)
class AppActionsTest {
    @Test
    fun theAppCommandsRunTheirRunners() {
        runApp(folder) { _, activity ->
            val view = activity.window.decorView
            val reported = CopyOnWriteArrayList<Throwable>()
            Bugsnag.getClient().addOnError(OnErrorCallback { reported += it.originalError!!; true })
            assertTrue("Still here" in nextMessage { tap(view, "Engines") })
            assertNull(shadowOf(activity).nextStartedActivity)
            assertTrue("After the crash" in nextMessage { tap(view, "Crash") })
            assertEquals(listOf(RuntimeException::class.java to "Simulated Error"), reported.map { it.javaClass to it.message })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            fun brightness() = activity.window.attributes.screenBrightness
            tap(view, "Brighten")
            awaitValue { brightness().takeIf { it == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL } }
            tap(view, "Leave")
            awaitValue { nodeShowing(view, "Second scene") }
            assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, awaitValue { brightness().takeIf { it < 0f } })
        }
    }
}

/** EXIT goes to the home screen and finishes the activity. */
@RunWith(RobolectricTestRunner::class)
class AppExitTest {
    @Test
    fun exitGoesHomeAndFinishes() {
        runApp(folder) { _, activity ->
            tap(activity.window.decorView, "Exit")
            awaitValue { activity.isFinishing.takeIf { it } }
            val home = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_MAIN, home.action)
            assertEquals(setOf(Intent.CATEGORY_HOME), home.categories)
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags)
        }
    }
}

/** PAUSE_CALREREN finishes the activity without going home and sends jgo_pause to the host's observer. */
@RunWith(RobolectricTestRunner::class)
class AppPauseTest {
    @Test
    fun pauseFinishesAndTellsTheHost() {
        val events = CopyOnWriteArrayList<JGOSDKEvent>()
        ApplicationProvider.getApplicationContext<JGOApplication>().jgoSDKDelegate.addObserver(Observer { events += it })
        runApp(folder) { _, activity: Activity ->
            tap(activity.window.decorView, "Pause")
            assertEquals(JGOSDKEvent("jgo_pause", null), awaitValue { events.firstOrNull() })
            assertTrue(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
