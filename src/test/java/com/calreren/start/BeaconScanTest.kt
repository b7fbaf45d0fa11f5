package com.calreren.start

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * K1 (stubs/backend/beacons): the beacon configs come with the fences; SCAN_FOR_BEACON of a beacon the
 * store lacks (9) or whose config has no namespace (4) gives found/reported false without asking for anything.
 * SCAN_FOR_BEACONS without the Nearby Devices permissions asks for them and, refused, gives empty lists; on a
 * device without Bluetooth LE the code says so; with Bluetooth off SCAN_FOR_BEACON of beacon 3 asks to turn it on
 * (request 816), and cancelled gives false. With Bluetooth on the scans stop at the Oasis service UUID, which
 * util.LongDecoder does not decode: the action fails on the code's own path (the error reaches the error observer),
 * and nothing is posted to /v2/scannedBeacon.
 */
@RunWith(RobolectricTestRunner::class)
class BeaconScanTest {
    @Test
    fun theScansCheckPermissionAndBluetoothAndStopAtTheServiceUuid() {
        val reported = CopyOnWriteArrayList<Event>()
        Bugsnag.getClient().addOnError(OnErrorCallback { reported += it; true })
        runApp(File("stubs/backend/beacons")) { backend, activity ->
            val view = activity.window.decorView
            val app = RuntimeEnvironment.getApplication()
            val shadow = shadowOf(activity)
            fun showing(text: String) = awaitShowing(view, "Scan $text")
            fun dialog() = awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
            awaitShowing(view, "Scan all")
            awaitValue { backend.requests.firstOrNull { it.path == "/v2/fences" } }

            tap(view, "Unknown")
            showing("unknown found false reported false")
            tap(view, "Pool gate")
            showing("gate found false reported false")
            assertNull(shadow.lastRequestedPermission)

            // Location granted, the Nearby Devices permissions asked for and refused.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            tap(view, "Scan all")
            val asked = awaitValue { shadow.lastRequestedPermission }
            assertEquals(
                listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE),
                asked.requestedPermissions.toList(),
            )
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
            // A refusal within half a second counts as one without a dialog: the code offers the app's settings.
            val settings = dialog()
            assertTrue("Please enable Nearby Devices permission in app settings." in dialogTexts())
            settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            showing("all found [] reported []")

            // Granted, on a device without Bluetooth LE.
            shadowOf(app).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
            tap(view, "Lobby door")
            val noLe = dialog()
            assertTrue("Sorry, Bluetooth LE is not supported by your device." in dialogTexts())
            noLe.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            showing("door found false reported false")

            // Bluetooth off: the prompt to turn it on, cancelled.
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            val adapter = BluetoothAdapter.getDefaultAdapter()
            shadowOf(adapter).setEnabled(false)
            tap(view, "Scan all")
            val enable = awaitValue { shadow.nextStartedActivityForResult }
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE to 816, enable.intent.action to enable.requestCode)
            shadow.receiveResult(enable.intent, Activity.RESULT_CANCELED, null)
            showing("all found [] reported []")

            // Bluetooth on: each scan stops where the service UUID is read.
            shadowOf(adapter).setEnabled(true)
            tap(view, "Scan all")
            val refused = awaitValue { reported.map { it.originalError }.firstOrNull { it is ExceptionInInitializerError } }
            assertTrue(refused.cause!!.message!!, "not part of the project" in refused.cause!!.message!!)
            val before = reported.size
            tap(view, "Lobby door")
            assertTrue(awaitValue { reported.drop(before).firstOrNull() }.originalError is NoClassDefFoundError)
            assertEquals(emptyList<Any>(), backend.beaconScans)
            Unit
        }
    }
}
