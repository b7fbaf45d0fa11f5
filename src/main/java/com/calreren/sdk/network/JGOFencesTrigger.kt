/*
 * Reports entering or leaving a fence in two steps: it records an info event with the fence id and
 * custom parameters, then hands the task runner a background task. That task sends a fence trigger
 * request through the network queue and logs the outcome for that fence. Request parameters come
 * from a template string parsed by parseParams.
 */
package com.calreren.sdk.network

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.location.fences.JGOFence
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.CoroutineScope

/**
 * Reports fence transitions off the caller's thread; the logger is called from the task's
 * coroutine.
 */
internal class JGOFencesTrigger(
    private val infra: JGOLogger,
    val reporter: SdkReporter,
    private val settings: JGONetworkQueue,
    private val taskRunner: TaskExecutor
) {
    fun enterFence(fence: JGOFence, urlTemplate: String, customParams: HashMap<String, String>) {
        // The fence id goes in before the custom parameters, so a custom "fence_id" entry replaces
        // it in the reported data.
        val params = HashMap<String, String>().apply {
            put("fence_id", "${fence.fenceId}")
            putAll(customParams)
        }
        reporter.reportInfoWithData(
            event = JGOReportEventType.FENCE_ENTER,
            message = "enter ${fence.label};${fence.fenceId}",
            data = params)
        // The request is only packaged here as a suspend lambda; nothing is sent until the task
        // runner launches it, so enterFence returns without waiting on the network.
        val task = enterFenceTask(
            networkQueue = settings,
            requestParams = parseParams(urlTemplate),
            customParams = customParams,
            logger = FenceTriggerLogger(this, fence),
        )
        taskRunner.launchBackgroundDefault(task)
    }

    fun exitFence(fence: JGOFence, urlTemplate: String, customParams: HashMap<String, String>) {
        val params = HashMap<String, String>().apply {
            put("fence_id", "${fence.fenceId}")
            putAll(customParams)
        }
        reporter.reportInfoWithData(
            event = JGOReportEventType.FENCE_EXIT,
            message = "exit ${fence.label};${fence.fenceId}",
            data = params)
        val task = exitFenceTask(
            networkQueue = settings,
            requestParams = parseParams(urlTemplate),
            customParams = customParams,
            logger = FenceTriggerLogger(this, fence),
        )
        taskRunner.launchBackgroundDefault(task)
    }

    /**
     * Builds the lambda without running it; a null from parseParams becomes an empty map, so an
     * empty urlTemplate still sends a request carrying the custom parameters.
     */
    private fun enterFenceTask(
        networkQueue: JGONetworkQueue,
        requestParams: HashMap<String, String>?,
        customParams: HashMap<String, String>,
        logger: FenceTriggerLogger
    ): suspend CoroutineScope.() -> Unit = {
        try {
            networkQueue.makeFenceTriggerRequest(requestParams ?: emptyMap(), customParams)
            logger.logTriggerSuccess()
        } catch (e: JGONetworkError) {
            // Only JGONetworkError reaches the logger; other exceptions go to the scope.
            logger.logTriggerFailure(e)
        }
    }

    /**
     * Exit builds the same lambda as enter, so both call makeFenceTriggerRequest and only the
     * reported event differs.
     */
    private fun exitFenceTask(
        networkQueue: JGONetworkQueue,
        requestParams: HashMap<String, String>?,
        customParams: HashMap<String, String>,
        logger: FenceTriggerLogger
    ): suspend CoroutineScope.() -> Unit =
        enterFenceTask(networkQueue, requestParams, customParams, logger)

    companion object {
        fun parseParams(paramString: String): HashMap<String, String>? {
            if (paramString.isEmpty()) {
                return null
            }
            val params = HashMap<String, String>()
            // Pairs are split on " ; ", with spaces around the semicolon, and trailing empty
            // pieces are dropped; "a=1 ; b= ; c" gives a=1, b="" and c="".
            paramString.split(" ; ").dropLastWhile { it.isEmpty() }.forEach { keyValueStr ->
                if (keyValueStr.isNotEmpty()) {
                    val pair = keyValueStr.split("=").dropLastWhile { it.isEmpty() }
                    // Only the text before a second "=" is kept, so "x=1=2" maps x to "1"; a
                    // repeated key keeps its last value.
                    params[pair[0]] = if (pair.size > 1) pair[1] else ""
                }
            }
            return params
        }
    }
}
