/*
 * Downloads fences on each lifecycle START event and saves them to fenceStore, succeeding at most
 * once. The work runs as a background task. A mutex lets only one fetch run at a time, and the
 * started flag stops further downloads after a successful save. A network error is reported with
 * its message, status code and the current network state, and leaves started false so the next
 * START retries.
 */
package com.calreren.sdk.network

import com.calreren.android.AndroidNetworkMonitor
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.location.fences.JGOFence
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.plusAssign
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Downloads fences and saves them in the fence store.
 */
internal class JGOFencesDownloader(
    private val appContext: JGONetworkQueue,
    private val reporter: SdkReporter,
    private val appState: NetworkListener,
    logger: JGOLogger,
    observableHolder: ObservableHolder,
    private val taskRunner: TaskExecutor
) {
    val fenceStore = ObservableSource()

    val scope = kotlinx.coroutines.SupervisorJob()
    var started = false
    private val mutex = Mutex()

    init {
        observableHolder += LifecycleListener {
            if (it == LifecycleEvents.START) { startFetching() }
        }
    }

    /** Downloads Fences if it hasn't been downloaded before **/
    fun startFetching() {
        taskRunner.launchBackground(scope) {
            // A call that arrives while a fetch holds the mutex returns at once instead of queuing
            // behind it.
            if (mutex.isLocked) return@launchBackground
            mutex.withLock {
                if (started) {
                    return@launchBackground
                }

                try {
                    appContext.makeFencesRequest().let { fences -> fenceStore.save(fences) }
                    // started is set only after save returns, so a JGONetworkError from either
                    // step leaves it false for a retry.
                    started = true
                } catch (e: JGONetworkError) {
                    _logError(this@JGOFencesDownloader, e)
                }
            }
        }
    }

    companion object {
        /**
         * For a null message and null status the result is "fences error= n/a, statusCode= n/a, "
         * followed by the state string; appState must be an AndroidNetworkMonitor, otherwise the
         * cast throws.
         */
        fun _logError(t: JGOFencesDownloader, e: JGONetworkError) {
            val message = StringBuilder().apply {
                append("fences error= ")
                append(e.message ?: "n/a")
                append(", statusCode= ")
                append(e.statusCode ?: "n/a")
                append(", ")
                val state = (t.appState as AndroidNetworkMonitor).state
                append(state.serializedString())
            }.toString()

            t.reporter.reportError(JGOReportEventType.DEBUG_FENCE_INFO, message)
        }
    }
}
