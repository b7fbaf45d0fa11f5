/*
 * A report event for a screen, given by name and optional id.
 */
package com.calreren.sdk.report

data class ScreenView(
    val screenName: String,
    val screenId: String?,
) : ReportEvent
