package com.calreren.start

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.OnErrorCallback
import com.calreren.android.AppComponents
import com.calreren.sdk.android.ui.ActivityResult2
import com.calreren.sdk.util.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Q5 (stubs/backend/device-callbacks): the activity interactor that the app builds tracks the activities
 * as they are created: the main activity, then one opened over it, which the SDK works with until it is destroyed,
 * when it falls back to the main activity. The results the main activity gets reach the interactor's result
 * observers with their request code; the location settings' (817) answer a cancel as not enabled, and a result code
 * they don't expect is reported as an error.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityTrackingTest {
    @Test
    fun theCurrentActivityAndItsResultsReachTheSdk() {
        runApp(File("stubs/backend/device-callbacks")) { _, activity ->
            awaitShowing(activity.window.decorView, "Greeting Hello")
            val interactor = AppComponents.instance.cache
            assertSame(activity, interactor.currentActivity)
            assertSame(activity, interactor.mainActivity)

            val over = Robolectric.buildActivity(Activity::class.java).create()
            assertSame(over.get(), interactor.context)
            over.destroy()
            assertNull(interactor.currentActivity)
            assertSame(activity, interactor.context)

            val results = CopyOnWriteArrayList<ActivityResult2>()
            interactor.activityResults.subscribe(Observer<Any?> { results += it as ActivityResult2 })
            val errors = CopyOnWriteArrayList<Throwable>()
            Bugsnag.getClient().addOnError(OnErrorCallback { errors += it.originalError!!; true })
            val settings = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity.startActivityForResult(settings, 817)
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
            activity.startActivityForResult(settings, 817)
            shadowOf(activity).receiveResult(settings, 7, null)
            assertEquals(listOf(817 to Activity.RESULT_CANCELED, 817 to 7), awaitValue { results.takeIf { it.size == 2 } }.map { it.requestCode to it.resultCode })
            assertEquals("Unexpected resultCode from location settings 7", awaitValue { errors.firstOrNull { it is IllegalArgumentException } }.message)
        }
    }
}
