/*
 * Records posted ids per tag in its own map, updated by every notify and cancel made through this
 * class, so lookups never query the system. Ids leave the map only through this class's cancel.
 */
package com.calreren.sdk.android.notifications

import android.app.Notification
import android.app.NotificationManager

class TrackingNotificationManager(manager: NotificationManager) : NotificationTagRegistry(manager) {
    val idsByTag = HashMap<String, MutableSet<Int>>()

    override fun cancel(id: Int, tag: String) {
        super.cancel(id, tag)
        idsByTag[tag]?.remove(id)
    }

    override fun getNotificationIds(tag: String): Set<Int> {
        return idsByTag[tag] ?: emptySet()
    }

    override fun notify(tag: String, id: Int, notification: Notification) {
        super.notify(tag, id, notification)
        idsByTag.getOrPut(tag) { HashSet() }.add(id)
    }
}
