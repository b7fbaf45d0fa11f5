package com.calreren.sdk.report

import app.modules.ModelJsonCodec
import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.android.ui.CaseObserver
import com.calreren.sdk.infra.DeviceIdProvider
import com.calreren.sdk.infra.DisposableMarker
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.observe
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.convertWith

internal class JGOReportUploader(
    errorLogger: JGOLogger,
    private val storage: DeviceInfo,
    internal val reportStore: SdkReporter,
    private val apiClient: JGONetworkQueue,
    observableHolder: ObservableHolder,
    internal val propertyManager: JGOPropertyManager,
    private val reportStorageHolder: ReportStorageHolder,
    private val connectionState: SyncState,
    private val sessionStore: Cache2,
    private val sessionCache: SettingsReader,
    private val persistentStore: SettingsEditor,
    internal val clock: SessionClock,
    internal val deviceIdentity: DeviceIdProvider,
    private val geofenceManager: JGOGeofences,
    modelJsonCodec: ModelJsonCodec,
    private val taskExecutor: TaskExecutor,
    private val threadPool: PhoneNumberService,
    private val logger: Marker,
    disposable: DisposableMarker,
    private val lifecycleObserver: PermissionManager,
    private val reportCache: JGOVariableMonitor,
) {
    internal var uploadPending = false

    /** The store the reports wait in until they are uploaded. */
    internal val reportStorage: ReportStorage get() = reportStorageHolder

    /*
     * What a stored report is made of (CaseObserver kind 10), under the names it reads them by.
     */
    internal val localeService: PhoneNumberService get() = threadPool
    internal val appSettings: Cache2 get() = sessionStore
    internal val deviceInfo: DeviceInfo get() = storage
    internal val deviceSettings: SettingsEditor get() = persistentStore
    internal val sessionSettings: SettingsReader get() = sessionCache
    internal val geofences: JGOGeofences get() = geofenceManager
    internal val permissions: PermissionManager get() = lifecycleObserver

    /** The extra report fields, each provider giving a map of them; none is registered. */
    internal val reportExtras = ReportExtras()

    /** A report was stored: an upload starts unless too many have started lately. */
    internal fun uploadPending() = recordUploadAttempt()
    private val reportsLock = ReentrantLockWrapper()

    private val throttleTimer = TaggedHolder(this)

    // at most 25 uploads are started within 30 seconds
    internal fun recordUploadAttempt() {
        var shouldProcessReport = false
        (throttleTimer.primary as ReentrantLockWrapper).use {
            // Time comes from clock here, while the pruning of old reports below uses the
            // system clock.
            val now = (throttleTimer.tertiary as JGOReportUploader).clock.currentTimeMillis
            // Example: at now = 100000 ms, attempts made before 70000 ms leave the window.
            val minLastUpload = now - 30.seconds.inWholeMilliseconds
            @Suppress("UNCHECKED_CAST")
            val uploads = throttleTimer.secondary as ArrayList<Long>
            uploads.removeAll { it < minLastUpload }
            // When 25 attempts are already in the window, this call starts no upload.
            if (uploads.count() < 25) {
                uploads.add(now)
                shouldProcessReport = true
            }
        }
        if (shouldProcessReport) {
            uploadReports()
        }
    }

    private val uploadMutex = Mutex()

    /** Uploads the stored reports now, unless an upload already runs. */
    internal fun launchUpload() = uploadReports()

    init {
        // Each report made is stored first (with the reports made before this uploader), which
        // starts an upload.
        reportStore.reports.subscribe(CaseObserver(this, 10))
        // Either trigger starts an upload attempt, and overlapping calls are absorbed by the
        // upload mutex.
        observableHolder.observe {
            uploadReports()
        }
        observableHolder.convertWith(StartupDispatcher(this, 10))
        reportStore.reportsPending.subscribe {
            uploadReports()
        }
    }

    /**
     * Reports come in storage order, so the first mismatch ends the batch and later matching
     * reports wait for a following upload.
     */
    private fun loadReports(): ArrayList<JGOReport> {
        reportsLock.use {
            val reports = ArrayList<JGOReport>()
            var firstScene: String? = null
            var firstDevice: String? = null
            // a batch holds at most 32 reports sharing the api key and data session key of the first one
            for (report in reportStorageHolder.getAll()) {
                if (reports.isEmpty()) {
                    firstScene = report.apiKey
                    firstDevice = report.dataSessionKey
                } else if (reports.size >= 32 || firstScene != report.apiKey || firstDevice != report.dataSessionKey) {
                    return reports
                }
                reports.add(report)
            }
            return reports
        }
    }

    /**
     * Only one batch is in flight. The mutex is taken here and released either on an empty batch
     * or when the background upload ends.
     */
    private fun uploadReports() {
        val mutex = uploadMutex
        reportsLock.use {
            // tryLock never suspends, so a call made during an upload returns at once instead of
            // queuing.
            if (!mutex.tryLock()) {
                return
            }

            val reportsToUpload = loadReports()
            if (reportsToUpload.isEmpty()) {
                mutex.unlock()
                return
            }

            // build the request data
            val requestData = buildRequestData(reportsToUpload)
            // Every report in the batch shares this api key, as loadReports guarantees.
            val apiKey = reportsToUpload.firstOrNull()?.apiKey
            taskExecutor.launchBackgroundDefault {
                var chained = false
                try {
                    val data = apiClient.makeReportRequest(apiKey, requestData)
                    // On an unsuccessful response the reports stay stored and go out again on a
                    // later trigger.
                    if (!data.success) {
                        return@launchBackgroundDefault
                    }
                    // Reports are removed only after the server accepted them.
                    reportsLock.use {
                        for (report in reportsToUpload) {
                            reportStorageHolder.remove(report)
                        }
                    }
                    data.data?.let {
                        it.invalidates?.forEach { reportCache.stopVariable(it) }
                        it.vars?.let {
                            reportCache.updateVariablesValueOrSaveAsUnused(it)
                            reportCache.markVariablesUpdated(it.keys)
                        }
                    }
                    // While paused, each success chains another throttled upload for the remaining
                    // reports, once this one has released the mutex (a chained try while holding it
                    // found it taken and uploaded nothing).
                    if (connectionState.paused) {
                        chained = true
                    }
                } catch (e: JGONetworkError) {
                    // Below 801 stored reports a failed batch is kept whole.
                    if (reportStorageHolder.count > 800) {
                        // too many stored reports: drop the reports of this batch that are older than the maximum age
                        reportsLock.use {
                            for (report in reportsToUpload) {
                                // Example: with a 1 day maximum, reports older than now minus
                                // 86,400,000 ms are dropped.
                                if (report.timestamp < System.currentTimeMillis() - maxReportAge.inWholeMilliseconds) {
                                    reportStorageHolder.remove(report)
                                }
                            }
                        }
                    }
                } finally {
                    // The mutex is released on success, on failure and on any exception, so later
                    // triggers can upload again.
                    mutex.unlock()
                    if (chained) {
                        recordUploadAttempt()
                    }
                }
            }
        }
    }

    companion object {
        private val maxReportAge = 1.days

        fun buildRequestData(reports: ArrayList<JGOReport>): HashMap<String, String> {
            return HashMap<String, String>().apply {
                // Each report.json is inserted verbatim, so {"a":1} and {"b":2} give
                // [{"a":1},{"b":2}].
                put("reports", buildString {
                    append("[")
                    reports.forEachIndexed { i, report ->
                        if (i > 0) {
                            append(",")
                        }
                        append(report.json)
                    }
                    append("]")
                })
                // The key is omitted when the first report has none, and an empty list yields only
                // "[]".
                val dataSessionKey = reports.firstOrNull()?.dataSessionKey
                if (dataSessionKey != null) {
                    put("dataSessionKey", dataSessionKey)
                }
            }
        }
    }
}
