package com.calreren.android

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.Wearable
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.tasks.await

/**
 * The background work WatchMonitor starts: once a minute, while the task runs, it asks Wear OS for
 * the connected nodes and keeps whether there is one in [WatchMonitor.connected].
 */
internal class WatchConnectionPoll(
    private val monitor: WatchMonitor,
    private val context: Context,
) {
    /** Starts the poll on the executor's background scope. */
    fun launchOn(executor: TaskExecutor): Job = executor.launchBackgroundDefault {
        while (isActive) {
            monitor.connected = try {
                Wearable.getNodeClient(context).connectedNodes.await().isNotEmpty()
            } catch (e: ApiException) {
                false
            }
            delay(1.toDuration(DurationUnit.MINUTES))
        }
    }
}
