/*
 * Resumes the suspended enable request held in settings.pendingEnable with a Boolean chosen by
 * request code when an activity result arrives. Results with any other request code are ignored,
 * and each handled case clears the pending request after resuming it.
 */
package com.calreren.android

import android.app.Activity
import com.calreren.sdk.android.ui.ActivityResult2
import com.calreren.sdk.util.Observer
import kotlin.coroutines.resume

class ActivityResultObserver(private val settings: JGOAndroidSystemSettings) : Observer<ActivityResult2> {
    override fun observe(data: ActivityResult2) {
        when (data.requestCode) {
            816 -> {
                // Re-check the Bluetooth state once the request returns.
                settings.pendingEnable?.resume(settings.isBluetoothEnabled() == true)
                // A continuation may be resumed only once, so clearing it stops a repeated result
                // from resuming it again.
                settings.pendingEnable = null
            }
            817 -> {
                // Even on RESULT_OK the location state is read back rather than assumed; any code
                // other than OK or CANCELED is logged and counts as not enabled.
                val enabled = when (data.resultCode) {
                    Activity.RESULT_OK ->
                        settings.isLocationEnabled()
                    Activity.RESULT_CANCELED ->
                        false
                    else -> {
                        settings.logger.logError(
                            IllegalArgumentException("Unexpected resultCode from location settings " +
                                    "${data.resultCode}")
                        )
                        false
                    }
                }
                settings.pendingEnable?.resume(enabled)
                settings.pendingEnable = null
            }
            818 -> {
                val enabled = settings.isLocationEnabled()
                settings.pendingEnable?.resume(enabled)
                settings.pendingEnable = null
            }
        }
    }
}
