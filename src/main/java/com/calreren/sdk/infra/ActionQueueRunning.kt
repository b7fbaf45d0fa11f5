package com.calreren.sdk.infra

import com.calreren.sdk.actiondata.ActionMarker
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import kotlinx.coroutines.Job

/** Runs [item] in this context, as [JGOActionExecutionContext.executeActionItem] does. */
internal suspend fun JGOActionExecutionContext.execute(item: ActionMarker) {
    executeActionItem(item)
}

/** Queues [runner], with no action type, to run after the items queued before it. */
internal fun ActionQueue.execute(runner: SuspendActionRunner): Job = enqueueAction(type = null, item = runner)

/** The scene stack whose history the actions change. */
internal val JGOActionExecutionContext.historyState: BackButtonHost
    get() = resourceLoader
