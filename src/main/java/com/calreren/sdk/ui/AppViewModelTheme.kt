/*
 * Applies a theme spec to the host activity and stores it as the current layout state. A splash
 * spec sets the system bar themes and the splash window background. A root scene spec locks
 * orientation, syncs the landscape flag and clears the splash background. Only for a root scene
 * does the code then go on: it calls onLayoutCreated, commits autofill, cancels the device info
 * pending job under its lock, clears this scene's notifications and reapplies the system bar
 * themes.
 */
package com.calreren.sdk.ui

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.os.Build
import android.view.autofill.AutofillManager
import com.calreren.android.ActivityHost
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.sdk.R
import com.calreren.sdk.android.ui.compose.AppViewState
import com.calreren.sdk.box.params.JGOOrientationType
import com.calreren.sdk.persistent.ErrorHandler
import com.calreren.sdk.util.toBoolean

internal fun AppViewState.applyTheme(themeSpec: ThemeSpec) {
    val host = this.host
    val activity = host.activity

    when (themeSpec) {
        is JGOSplash -> {
            ErrorHandler.applySystemBarThemes(
                activity,
                themeSpec.statusBarTheme,
                themeSpec.navigationBarTheme
            )
            activity.window.setBackgroundDrawableResource(R.drawable.jgo_splash_composite)
        }
        is JGORootSceneViewModel -> {
            activity.requestedOrientation = when (themeSpec.orientationLock) {
                JGOOrientationType.LANDSCAPE -> SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                JGOOrientationType.PORTRAIT -> SCREEN_ORIENTATION_SENSOR_PORTRAIT
                JGOOrientationType.ANY -> SCREEN_ORIENTATION_FULL_SENSOR
            }

            host.uiState.appState.run {
                val newIsLandscape = when (themeSpec.orientationLock) {
                    JGOOrientationType.PORTRAIT -> false
                    JGOOrientationType.LANDSCAPE -> true
                    // ANY keeps the current flag, so the check below finds no change and no
                    // relayout happens.
                    JGOOrientationType.ANY -> isLandscape.value.toBoolean()
                }
                // A relayout happens only on a real change; for example, a PORTRAIT lock while
                // landscape compares false with true and calls updateLayout.
                if (newIsLandscape != isLandscape.value.toBoolean()) {
                    updateLayout(isLandscape = newIsLandscape)
                }
            }

            // clear the native splash drawable
            activity.window.setBackgroundDrawable(null)
        }
    }

    this.layoutState.value = themeSpec
    // A splash spec stops here once stored, because the steps below need a root scene.
    if (themeSpec !is JGORootSceneViewModel) return

    themeSpec.onLayoutCreated()

    // On Android 8+ commit the autofill session
    val autofill = host.autofill
    // AutofillManager exists only from API level 26.
    if (Build.VERSION.SDK_INT >= 26) {
        // The current activity's service is preferred and the autofill context is the fallback; if
        // both are null, the commit is skipped.
        val autofillManager: AutofillManager? =
            autofill.activityHost.currentActivity?.getSystemService(AutofillManager::class.java)
                ?: autofill.context.getSystemService(AutofillManager::class.java)
        autofillManager?.commit()
    }

    // cancel the host's pending job while holding its lock
    val deviceInfo = host.deviceInfo
    deviceInfo.lock.lock()
    try {
        // The job is cancelled and the field reset inside the same lock, so code taking that lock
        // sees both as one step.
        deviceInfo.pendingJob?.cancel(null)
        deviceInfo.pendingJob = null
    } finally {
        deviceInfo.lock.unlock()
    }

    host.firebaseMessaging.also {
        // For templateId A and contentId B the tag is "scene:A+content:B", and each notification
        // id under that tag is cleared.
        val tag = "scene:${themeSpec.templateId}+content:${themeSpec.contentId}"
        val notificationManager = it.notificationManager
        for (id in notificationManager.notificationIdsForTag(tag)) {
            notificationManager.clear(id.toInt(), tag)
        }
    }

    ErrorHandler.applySystemBarThemes(
        activity,
        themeSpec.statusBarTheme,
        themeSpec.navigationBarTheme
    )
}
