package com.calreren.sdk.report

import com.calreren.sdk.util.Observer

/**
 * Hands [forward] each event queued on this reporter from now on, as the analytics extensions log them: a custom
 * event under its own name with its data, a login as "login" with its method, a screen view as "screen_view" with
 * the screen's name and id. A custom event without a name has nothing to be logged under and is not forwarded.
 */
fun AnalyticsReporter.forwardEvents(forward: (name: String, data: Map<String, Any?>) -> Unit) {
    queue.subscribe(Observer<Any?> { event ->
        when (event) {
            is CustomEvent -> event.eventName?.let { forward(it, event.eventData) }
            is LoginFormMethod -> forward("login", mapOf("method" to "Form"))
            is ScreenView -> forward("screen_view", mapOf("screen_name" to event.screenName, "screen_id" to event.screenId))
        }
    })
}
