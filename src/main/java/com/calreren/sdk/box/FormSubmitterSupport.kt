package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionFactory
import com.calreren.sdk.actiondata.ActionMarker
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.models.JGOSubmitModel
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.Message
import com.calreren.sdk.ui.PromptDialog
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.JGOLogLevel

/*
 * What the form submitter uses of the action context, its dialogs and the submit response.
 */

/** The dialogs the action shows to the user. */
internal val JGOActionExecutionContext.dialogs: JGODialogs get() = alerts

/** Runs the tasks the action starts. */
internal val JGOActionExecutionContext.executor: TaskExecutor get() = taskScheduler

/** Runs item as this context's action and returns its result. */
internal suspend fun JGOActionExecutionContext.execute(item: ActionMarker): Any? = executeActionItem(item)

/** Runs the action the parameters describe and returns its result. */
internal suspend fun JGOActionExecutionContext.executeAction(params: ActionParameters): Any? = executeActionItem(params)

/** The action the parameters describe, or null when there is none for their type. */
fun ActionFactory.build(params: ActionParameters): SuspendActionRunner? = createAction(params)

/** Shows the prompt and returns what the user typed, or null when it was cancelled. */
internal suspend fun JGODialogs.prompt(dialog: PromptDialog): String? = await(dialog) as String?

/** Shows message with an OK button and returns once it is dismissed. */
internal suspend fun JGODialogs.alert(message: String) {
    await(Message(message, "OK", null, false))
}

/** Logs an event of the form's submit with its message. */
fun JGOLogger.report(level: JGOReportEventType, message: String) = log(JGOLogLevel.DEBUG) { "$level: $message" }

/** Logs an event of the form's submit with its message. */
fun JGOLogger.log(level: JGOReportEventType, message: String) = report(level, message)

/** The variables the response asks to stop. */
internal val JGOSubmitModel.Data.clearVariables: List<String>? get() = invalidates

/** The variables the response sets. */
internal val JGOSubmitModel.Data.variables: Map<String, String>? get() = vars
