package com.calreren.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.calreren.android.AppComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Answers the permission request that the app started with [grant], once more than the half second in which the code
 * takes a refusal for one the system made by itself; gives the permissions asked for.
 */
private fun Activity.answerRequest(grant: Boolean): List<String> {
    val request = awaitValue { shadowOf(this).nextStartedActivity }
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
    val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
    Thread.sleep(600)
    if (grant) shadowOf(application).grantPermissions(*names)
    val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    val answer = Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
    shadowOf(this).receiveResult(request, Activity.RESULT_OK, answer)
    return names.toList()
}

/**
 * Q1 (stubs/backend/device-callbacks): PROMPT_FOR_SERVICES for location asks for fine and coarse location
 * on Robolectric's shadow. Refused where the system would show a rationale, the level is "denied" and nothing is
 * accepted; the prompt is remembered in the settings. Granted, the background location follows as its own request,
 * and granted too the level is "always" and, with both providers on, location is accepted; the code then offers the
 * location settings, which open for their result (818).
 */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    @Test
    fun locationIsAskedAndItsAnswerKeptInTheVariables() {
        runApp(File("stubs/backend/device-callbacks")) { _, activity ->
            val view = activity.window.decorView
            awaitShowing(view, "Access none")
            awaitShowing(view, "Accepted false")
            val locationPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

            tap(view, "Location")
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
            assertEquals(locationPermissions, activity.answerRequest(grant = false))
            awaitShowing(view, "Access denied")
            assertTrue(nodeShowing(view, "Accepted false") != null)
            assertTrue(AppComponents.instance.infra.persistentStore.promptedLocationPermission)
            assertTrue(ShadowDialog.getLatestDialog() == null)

            val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            tap(view, "Location")
            assertEquals(locationPermissions, activity.answerRequest(grant = true))
            assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), activity.answerRequest(grant = true))
            awaitShowing(view, "Access always")
            awaitShowing(view, "Accepted true")
            assertTrue("Enable location services to continue." in dialogTexts())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The permission requests were started for their results too: the settings come after them.
            val settings = awaitValue { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS } }
            assertEquals(818, settings.requestCode)
            assertFalse(activity.isFinishing)
        }
    }
}
