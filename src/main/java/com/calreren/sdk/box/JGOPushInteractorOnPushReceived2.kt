package com.calreren.sdk.box

import app.serialization.JGOValueModel

private suspend fun JGOPushInteractor.syncPushVariables(pushMessage: PushMessage) {
    // A null or empty vars map skips both monitor updates.
    if (pushMessage.vars?.isNotEmpty() == true) {
        // update JGOVariableMonitor with push variables
        monitor.updateVariablesValueOrSaveAsUnused(pushMessage.vars.mapValues { JGOValueModel(it.value) })
        // Marks only the received keys, after their values are stored.
        monitor.markVariablesUpdated(pushMessage.vars.keys)
    }
}
