package com.calreren.sdk.box

import app.serialization.ValueModel

private suspend fun JGOPushInteractor.syncPushVariables(pushMessage: PushMessage) {
    // A null or empty vars map skips both monitor updates.
    if (pushMessage.vars?.isNotEmpty() == true) {
        // update JGOVariableMonitor with push variables
        monitor.updateVariablesValueOrSaveAsUnused(pushMessage.vars.mapValues { ValueModel(it.value) })
        // Marks only the received keys, after their values are stored.
        monitor.markVariablesUpdated(pushMessage.vars.keys)
    }
}

/** The background part of a push, launched for every push: stores the variables it carries. */
internal class `JGOPushInteractor$onPushReceived$1$2`(
    private val message: PushMessage,
    private val interactor: JGOPushInteractor,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = interactor.syncPushVariables(message)
}
