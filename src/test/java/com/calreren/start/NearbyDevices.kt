package com.calreren.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/*
 * The steps of the BLE casino tests (MTS, Oasis, SG Connect) around the Bluetooth permission that their actions ask
 * for.
 */

/** Grants the location permissions, which a Bluetooth request asks for after the Nearby Devices ones. */
fun grantLocation(app: Application) = shadowOf(app).grantPermissions(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
)

/** Grants the Nearby Devices permissions on a device with Bluetooth LE. */
fun grantNearbyDevices(app: Application) {
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
}

/** Refuses the permissions [activity] asks for next, and turns down the app settings that the code offers then. */
fun refuseNearbyDevices(activity: Activity) {
    val asked = awaitValue { shadowOf(activity).lastRequestedPermission }
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
}
