package com.calreren.android

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.CAMERA
import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Whether the permission prompts explain a request before the system asks, as the system advises
 * for an activity: it does once the user has refused a permission without turning its requests
 * off.
 */
internal object ActivityChecks {
    /** True when background location wants the prompt that tells the user what to pick first. */
    fun shouldShowBackgroundLocationPrePrompt(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_BACKGROUND_LOCATION)

    /**
     * True when the system will still ask for the camera itself, so the user need not be sent to
     * the app settings.
     */
    fun shouldSkipCameraRationale(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA)
}
