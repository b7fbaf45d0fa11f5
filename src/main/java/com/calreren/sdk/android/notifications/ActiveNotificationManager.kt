/*
 * Finds the notification ids posted under a tag by scanning the system NotificationManager's
 * currently active notifications, so the result always matches what is showing; needs API 23.
 */
package com.calreren.sdk.android.notifications

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
class ActiveNotificationManager(manager: NotificationManager) : NotificationTagRegistry(manager) {
    override fun getNotificationIds(tag: String): Set<Int> {
        val result = HashSet<Int>()
        for (notification in manager.activeNotifications) {
            if (tag == notification.tag) {
                result.add(notification.id)
            }
        }
        return result
    }
}
