package com.calreren.sdk.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reports fence transitions off the caller's thread; the listener is called from the scope's
 * coroutine.
 */
internal class JGOFencesTrigger(
    private val scope: CoroutineScope,
    private val networkService: JGONetworkService,
) {

    fun enterFence(
        fenceData: Map<String, String>,
        optionalReportData: HashMap<String, String>,
        listener: FenceTriggerLogger
    ) {
        scope.launch {
            try {
                networkService.reportFence(fenceData, optionalReportData)
                listener.onSuccess()
            } catch (e: JGONetworkError) {
                // Only JGONetworkError reaches the listener; other exceptions go to the scope.
                listener.onError(e)
            }
        }
    }

    fun exitFence(
        fenceData: Map<String, String>,
        optionalReportData: HashMap<String, String>,
        listener: FenceTriggerLogger
    ) {
        // Same request as enterFence.
        scope.launch {
            try {
                networkService.reportFence(fenceData, optionalReportData)
                listener.onSuccess()
            } catch (e: JGONetworkError) {
                listener.onError(e)
            }
        }
    }
}
