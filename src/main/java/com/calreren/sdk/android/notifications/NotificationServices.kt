package com.calreren.sdk.android.notifications

/*
 * The names the DI module gives the notification service, joined to the registries that implement
 * it: from Android 6 the ids under a tag are read from the active notifications, before that they
 * are tracked as they are posted.
 */

/** Posts, lists and clears the SDK's notifications by tag and id. */
typealias NotificationChannels = NotificationTagRegistry

/** The notification service from Android 6 on. */
typealias ModernNotificationService = ActiveNotificationManager

/** The notification service before Android 6. */
typealias LegacyNotificationService = TrackingNotificationManager

/** The notification service, whichever of the two the Android version gets. */
typealias NotificationService = NotificationTagRegistry
