/*
 * Hands a launch result to the SDK callback and, when the callback does not launch it, informs the
 * user and reports the failure. launch calls launchIfPossible, which runs the callback on the task
 * executor's dispatcher and returns its Boolean, and falls back to showError on false. showError
 * chooses a dialog message and an optional report type from the result's class or value.
 */
package com.calreren.sdk

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.Message
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.withContext

internal class IntentLauncher(
    private val delegate: JGOSDKCallback,
    private val infra: JGOLogger,
    private val reporter: SdkReporter,
    private val ui: JGODialogs,
    private val taskScheduler: TaskExecutor,
) {
    suspend fun launch(result: JGOSDKResultBase) {
        val wasLaunched = launchIfPossible(result)
        if (!wasLaunched) {
            showError(result)
        }
    }

    suspend fun launchIfPossible(
        result: JGOSDKResultBase,
    ): Boolean = withContext(taskScheduler.getDispatcher()) {
        delegate.launch(result)
    }

    suspend fun showError(result: JGOSDKResultBase) {
        var errorMessage: String? = null
        // Each branch sets the dialog text and yields the report type. Calendar, primary and
        // download results get a message but no report, while secondary and unknown results get
        // neither.
        val reportType = when (result) {
            is AddToCalendar -> {
                errorMessage = "Sorry, we're unable to open your calendar app."
                null
            }
            // This branch matches by equality against the value, not by type.
            JGOSDKResultValue.primary -> {
                errorMessage = "Sorry, we're unable to take you app settings."
                null
            }
            is Dial -> {
                errorMessage = "Sorry, we're unable to open your phone app."
                JGOReportEventType.TEL
            }
            is Download2 -> {
                errorMessage = "Sorry, there was an error trying to save this file."
                null
            }
            is Email -> {
                errorMessage = "Sorry, we're unable to open your email app."
                JGOReportEventType.MAILTO
            }
            is Map2 -> {
                errorMessage = "Sorry, we're unable to your maps app."
                JGOReportEventType.MAP
            }
            is Sms -> {
                errorMessage = "Sorry, we're unable to open your messaging app."
                JGOReportEventType.SMS
            }
            is Uri2 -> {
                errorMessage = "Sorry, we're unable to open this app."
                JGOReportEventType.HTTP
            }
            JGOSDKResultValue.secondary -> {
                null
            }
            else -> null
        }

        if (reportType != null) {
            // The text comes from the result's toString, so Map2 and Uri2 appear under their
            // overridden names.
            val infoMessage = "Could not launch intent: $result"
            reporter.reportError(reportType, infoMessage)
        }
        // The dialog is skipped when no branch set a message.
        if (!errorMessage.isNullOrBlank()) {
            ui.await(Message(msg = errorMessage))
        }
    }

    internal companion object
}
