package com.calreren.sdk.report

import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.util.Observable

/*
 * The stored reports, the lock and the clock under the names JGOReportUploader gives them.
 */

/** The store of the reports waiting for upload, each under its id. */
internal typealias ReportStorageHolder = ReportStorage

/** Every stored report, oldest first. */
internal fun ReportStorage.getAll(): List<JGOReport> =
    store.keys().mapNotNull { store.get(it) as JGOReport? }.sortedBy { it.timeStamp }

/** Drops report from the store. */
internal fun ReportStorage.remove(report: JGOReport) = store.remove(report.id)

/** How many reports are stored. */
internal val ReportStorage.count: Int get() = store.keys().size

/** When the report was made, in milliseconds since the epoch. */
internal val JGOReport.timestamp: Long get() = timeStamp

/** The data session the report belongs to, null for none. */
internal val JGOReport.dataSessionKey: String? get() = sessionKey

/** The report as the JSON object it is uploaded as. */
internal val JGOReport.json: String get() = report

/** The session's current time in milliseconds: see [currentTimestamp]. */
internal val SessionClock.currentTimeMillis: Long get() = currentTimestamp().rawValue

/** Tells its observers of every report made, so that stored reports go out. */
internal val SdkReporter.reportsPending: Observable get() = reports

/** Runs block while holding the lock. */
internal inline fun <R> ReentrantLockWrapper.use(block: () -> R): R {
    lock()
    try {
        return block()
    } finally {
        unlock()
    }
}

/** Gives the extra fields that every stored report carries, each provider a map of them. */
internal class ReportExtras {
    val providers = ArrayList<() -> Map<String, Any?>>()
}
