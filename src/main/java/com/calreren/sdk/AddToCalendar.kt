/*
 * Data the delegate receives to add a calendar event; a failed launch shows a calendar-app dialog.
 */
package com.calreren.sdk

import com.calreren.sdk.util.Instant

public data class AddToCalendar(
    val title: String,
    val startInstant: Instant,
    val endInstant: Instant,
    val isAllDay: Boolean,
    val alarm: Boolean,
    val location: String?,
    val notes: String?,
    val url: String?,
): JGOSDKResultBase()
