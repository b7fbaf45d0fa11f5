package com.calreren.sdk.infra

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Asks the system for permissions from an activity; the answer comes to the activity's
 * onRequestPermissionsResult under [REQUEST_CODE].
 */
class PermissionLauncher {
    /** Shows the system's request for [permissions] over [activity]. */
    fun requestPermissions(activity: Activity, permissions: Array<out String>) {
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), REQUEST_CODE)
    }

    companion object {
        /** The request code of the permission requests launched here. */
        const val REQUEST_CODE = 820
    }
}
