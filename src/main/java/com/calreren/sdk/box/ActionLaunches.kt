package com.calreren.sdk.box

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.models.JGOLocaleMessagesModel
import com.calreren.sdk.ui.tasks.JGOExecutorScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.EmptyCoroutineContext

/** The scope of the tasks that wait on input and output. */
internal val JGOActionExecutionContext.ioCoroutineScope: JGOExecutorScope get() = JGOExecutorScope.IO

/** Launches [block] on the task scope [scope] of this context's task executor; returns at once. */
internal fun JGOActionExecutionContext.launchContextual(
    scope: JGOExecutorScope,
    block: suspend CoroutineScope.() -> Unit,
): Job = taskScheduler.launch(scope, EmptyCoroutineContext, block)

/** The messages of the app's locale, from the backend's localeMessages. */
internal suspend fun JGONetworkQueue.fetchLocaleMessages(): JGOLocaleMessagesModel = makeMessagesRequest()

/** Puts [messages] in place of the messages held, by their keys. */
internal fun ReplicatorBoxImpl.applyMessages(messages: Map<String, String>) = setValues(messages)
