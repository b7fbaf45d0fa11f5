package com.calreren.sdk.android.notifications

import android.app.Notification
import android.app.NotificationManager

/**
 * Posts and cancels notifications by tag and id. Subclasses decide how the ids under a tag are
 * found.
 */
abstract class NotificationTagRegistry(val manager: NotificationManager) {
    companion object
    /**
     * In-memory counter starting at 0, used both as the PendingIntent request code and as the
     * notification id.
     */
    var nextRequestCode: Int = 0

    /**
     * Takes id before tag, the reverse of NotificationManager.cancel.
     */
    open fun cancel(id: Int, tag: String) {
        manager.cancel(tag, id)
    }

    open fun notify(tag: String, id: Int, notification: Notification) {
        manager.notify(tag, id, notification)
    }

    abstract fun getNotificationIds(tag: String): Set<Int>

    /** The ids of the notifications posted under tag. */
    fun notificationIdsForTag(tag: String): Set<Int> = getNotificationIds(tag)

    /** Removes the notification posted under tag with id. */
    fun clear(id: Int, tag: String) = cancel(id, tag)
}
