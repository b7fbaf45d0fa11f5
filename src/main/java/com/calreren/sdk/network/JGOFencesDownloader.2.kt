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

internal class JGOFencesDownloader(
    private val appContext: JGONetworkQueue,
    private val reporter: SdkReporter,
    private val appState: Observable,
    logger: JGOLogger,
    observableHolder: ObservableHolder,
    private val taskRunner: TaskExecutor
) {
    private val fenceStore = ObservableSource<List<JGOFence>?>()

    private val scope = kotlinx.coroutines.C_2.d()
    private var started = false
    private val mutex = kotlinx.coroutines.sync.a_2()

    init {
        observableHolder += LifecycleListener {
            // Only START events trigger a fetch; every other lifecycle event is ignored.
            if (it == LifecycleEvents.START) { startFetchingFencesIfNeeded() }
        }
    }

    fun startFetchingFencesIfNeeded() {
        taskRunner.launchBackground(scope, StartFetchingFencesIfNeeded(this))
    }

    companion object {
        fun _logError(t: JGOFencesDownloader, e: JGONetworkError) {
            val message = StringBuilder().apply {
                append("fences error= ")
                // A missing message or status code is logged as "n/a", so the message always has
                // the same fields.
                append(e.message ?: "n/a")
                append(", statusCode= ")
                append(e.statusCode ?: "n/a")
                append(", ")
                // appState must be an AndroidNetworkMonitor here, or this cast throws before
                // anything is reported.
                val state = (t.appState as AndroidNetworkMonitor).state
                append(state.serializedString())
            }.toString()

            t.reporter.reportError(JGOReportEventType.DEBUG_FENCE_INFO, message)
        }
    }
}
