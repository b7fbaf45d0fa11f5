package com.calreren.android

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.coroutines.resume

/**
 * Shows [message] in a dialog that offers the location settings. "View Settings" opens them with
 * request code 818, whose result [ActivityResultObserver] turns into the pending answer; cancel
 * and dismiss answer the pending enable request with false.
 */
internal class LocationPromptRunnable(
    private val activity: Activity,
    private val message: String,
    private val settings: JGOAndroidSystemSettings,
) : Runnable {
    override fun run() {
        MaterialAlertDialogBuilder(activity)
            .setMessage(message)
            .setPositiveButton("View Settings") { _, _ ->
                activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 818)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> declined() }
            .setOnCancelListener { declined() }
            .show()
    }

    private fun declined() {
        settings.pendingEnable?.resume(false)
        settings.pendingEnable = null
    }
}
