/*
 * Submits one beacon scan result through the request queue and, on a network error, shows a
 * confirm dialog so the user can try again, repeating until a submit succeeds or the user cancels.
 * A successful response can carry ids, which stop performance variables, and a variables map,
 * whose values are applied and whose keys are marked updated. The method returns true once a
 * submit completes and false only when the user cancels.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.box.Scene
import com.calreren.sdk.network.JGONetworkError
import com.calreren.sdk.network.models.JGOSubmitModel
import com.calreren.sdk.ui.Confirm

internal object BeaconReportRetrier {
    suspend fun reportScannedBeaconWithRetry(
        context: JGOActionExecutionContext,
        beaconId: String,
        found: Boolean,
        scene: Scene
    ): Boolean {
        val submitData = try {
            context.requestQueue.submit(
                uid = beaconId,
                isPresent = found,
                templateId = scene.templateId,
                contentId = scene.contentId
            ).data
        } catch (e: JGONetworkError) {
            // The dialog result is cast with as Boolean, so a null or non-Boolean answer throws a
            // ClassCastException instead of counting as a cancel.
            val userRetry: Boolean = context.inputController.await(
                    Confirm(
                            title = "Network Error",
                            message = e.explanation,
                            confirmBtn = "Try again",
                            denyBtn = "Cancel"
                    )
            ) as Boolean
            return if (userRetry) {
                // Each confirmed retry runs the whole method again, and the result of that attempt
                // is returned unchanged.
                reportScannedBeaconWithRetry(context, beaconId, found, scene) // Recursive retry
            } else {
                false
            }
        }

        // A response with null data still counts as success and returns true without touching the
        // monitor.
        if (submitData != null) {
            submitData.ids?.forEach { context.performanceMonitor.stopVariable(it) }
            submitData.variables?.let { variables ->
                context.performanceMonitor.updateVariablesValueOrSaveAsUnused(variables)
                context.performanceMonitor.markVariablesUpdated(variables.keys)
            }
        }
        return true
    }
}
