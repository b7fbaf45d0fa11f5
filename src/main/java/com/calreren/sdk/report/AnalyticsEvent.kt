package com.calreren.sdk.report

/**
 * An event queued on AnalyticsReporter: a custom event, a screen view or a login.
 */
interface AnalyticsEvent

typealias ReportEvent = AnalyticsEvent
typealias ScreenViewEvent = ScreenView
