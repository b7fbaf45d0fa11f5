package com.calreren.sdk.box

import com.calreren.sdk.actiondata.JGOActionExecutionContext

// Fetches the locale messages in the background.
internal fun JGOLocaleMessagesDownloader.start(context: JGOActionExecutionContext) {
    // It launches on the IO scope and returns right away, so the fetch never blocks the caller.
    context.launchContextual(context.ioCoroutineScope) {
        fetchMessages()
    }
}
