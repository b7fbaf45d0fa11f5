/*
 * Runs a reservation search with the first two action arguments and alerts the user when nothing
 * matches or the search fails. The confirmation code and last name are passed to the extension as
 * read, and either may be null. After showing its alert, a Zaplox exception is rethrown, so
 * callers still see the failure. The two helpers at the end accept an alert kind and a nullable
 * logger: the first drops the kind, and the second forwards everything to JGOLogger.log.
 */
package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.ui.Message
import values.stringOrNull
import values.valueOrDefault

internal class ZaploxFindReservationAction(
    private val params: ActionParameters,
    private val extension: JGOZaploxExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val confirmationCode = params.resolveValue(0).stringOrNull()
        val lastName = params.resolveValue(1).stringOrNull()
        val message = params.resolveValue(2).valueOrDefault("")
        // orEmpty keeps a missing argument from printing as the text null.
        JGOLogger.logVerbose(
            null,
            "JGOZaplox",
        ) { "Route to Zaplox `search` call using information ${confirmationCode.orEmpty()}, ${lastName.orEmpty()}" }

        // Only JGOZaploxException is caught here; any other exception propagates without an alert.
        try {
            val reservations: List<*> = extension.search(confirmationCode, lastName)
            // An empty result is not an error: it shows an alert and returns normally. Nonblank
            // code and name give the specific not-found text; otherwise the user gets the fill-out
            // prompt.
            if (reservations.isEmpty()) {
                // Tell the user which fields to check when nothing matched
                val text = if (!confirmationCode.isNullOrBlank() && !lastName.isNullOrBlank()) {
                    "We couldn't find reservation #$confirmationCode with last name '$lastName'"
                } else {
                    "Please fill out the missing fields"
                }
                // The local Message helper drops the kind 10, so only the text and title reach the
                // alert.
                context.alerts.show(Message(10, text, "No Reservation Found"))
            }
        } catch (e: JGOZaploxException) {
            // This uses the same split as the empty case: with both fields given, the failure is
            // reported as unexpected.
            if (!confirmationCode.isNullOrBlank() && !lastName.isNullOrBlank()) {
                context.alerts.show(Message(10, "An unexpected error occurred. Please try again later.", "Error"))
            } else {
                context.alerts.show(Message(10, "Please fill in the missing fields and try again.", "No Reservation Found"))
            }
            // Rethrown so the action's caller still gets the failure after the alert.
            throw e
        }
    }
}

/** An alert of the given kind (as Message.Alert's) with a title; it shows as the plain message does. */
internal fun Message(@Suppress("UNUSED_PARAMETER") kind: Int, msg: String, title: String?): Message = Message(msg, title)

/** Local log output of [message] under [logTag], for callers that hold no logger (Java's JGOLogger.log). */
internal fun JGOLogger.Companion.logVerbose(logger: JGOLogger?, logTag: String, message: () -> String) = log(logger, logTag, message)
