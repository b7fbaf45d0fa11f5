package com.calreren.start

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * K2 (stubs/backend/push): bluetooth_status follows each ACTION_STATE_CHANGED of Robolectric's Bluetooth
 * adapter. PROMPT_FOR_SERVICES for "bluetooth", with its permissions granted, goes on to the enable prompt: on a device
 * without Bluetooth LE it says so and goes no further; with LE and Bluetooth off it asks the system to turn Bluetooth
 * on (request code 816), and the action list waits until that answer comes back.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothTest {
    @Test
    fun theBluetoothStateAndTheEnablePrompt() {
        runApp(File("stubs/backend/push")) { _, activity ->
            val app = RuntimeEnvironment.getApplication()
            val view = activity.window.decorView
            val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
            fun turn(state: Int) {
                adapter.setState(state)
                app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
            }
            awaitShowing(view, "Bluetooth powered_off")
            turn(BluetoothAdapter.STATE_ON)
            awaitShowing(view, "Bluetooth powered_on")
            turn(BluetoothAdapter.STATE_OFF)
            awaitShowing(view, "Bluetooth powered_off")

            shadowOf(app).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
            tap(view, "Try Bluetooth")
            assertTrue("Sorry, Bluetooth LE is not supported by your device." in dialogTexts())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            awaitShowing(view, "Asked once")

            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            tap(view, "Turn on Bluetooth")
            val prompt = awaitValue { shadowOf(activity).nextStartedActivityForResult }
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE to 816, prompt.intent.action to prompt.requestCode)
            assertTrue("Asked once" in shownTexts(view))
            turn(BluetoothAdapter.STATE_ON)
            shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null)
            awaitShowing(view, "Asked twice")
            assertTrue("Bluetooth powered_on" in shownTexts(view))
        }
    }
}
