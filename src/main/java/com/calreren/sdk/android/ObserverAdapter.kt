/*
 * Routes one observer callback by kind: 0 clears the USB handler's written flag and reports a
 * disconnect on logout, 1 writes the player ID when accountnumber changes while logged in, and any
 * other kind forwards location permission changes to the location monitor. Target and value are
 * cast unchecked, so a mismatched kind throws ClassCastException.
 */
package com.calreren.sdk.android

import com.calreren.sdk.android.JGOAndroidLocationMonitor as LocationMonitor
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.util.Observer

internal class ObserverAdapter(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {
    override fun observe(value: Any?) {
        when (kind) {
            0 -> with(target as JGOUsbAccessoryHandler) {
                playerIdWritten = false
                reporter.reportInfo(JGOReportEventType.GT_USB_DIS, "logged out")
            }
            1 -> {
                val variable = value as Variable
                if (variable.name == "accountnumber") {
                    val handler = target as JGOUsbAccessoryHandler
                    if (handler.statusSyncState.isLoggedIn) {
                        handler.writePlayerId()
                    }
                }
            }
            else -> {
                val (permission) = value as Pair<*, *>
                if ((permission as JGOAppPermission) == JGOAppPermission.LOCATION) {
                    (target as LocationMonitor).onPermissionChanged()
                }
            }
        }
    }
}
