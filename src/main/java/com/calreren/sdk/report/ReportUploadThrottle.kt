package com.calreren.sdk.report

import com.calreren.android.ReentrantLockWrapper

/**
 * What [JGOReportUploader] counts its upload attempts with: [primary] is the lock, [secondary] the
 * times (ms) of the attempts in the window, [tertiary] the uploader whose clock gives the time.
 */
internal class ReportUploadThrottle(uploader: JGOReportUploader) {
    val primary: Any? = ReentrantLockWrapper()
    val secondary: Any? = ArrayList<Long>()
    val tertiary: Any? = uploader
}

/** The holder [JGOReportUploader] names its throttle by. */
internal typealias TaggedHolder = ReportUploadThrottle
