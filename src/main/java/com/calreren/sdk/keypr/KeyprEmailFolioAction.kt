/*
 * Asks the extension to email a folio for the key in the first parameter, with each step shown in
 * a dialog awaited through the input controller. The address comes from the second parameter or
 * from the account. The user must confirm it before emailFolio runs, and a final message reports
 * either success or a Keypr error.
 */
package com.calreren.sdk.keypr

import values.asString
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.ui.Confirm
import com.calreren.sdk.ui.Message
import com.calreren.sdk.util.JGOLogLevel

class KeyprEmailFolioAction(
    val params: ActionParameters,
    val keypr: JGOKeyprExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val keyId = KeyprId.createKeyOrNull(params.resolveValue(0).asString())
        if (keyId == null) {
            context.logger.log(level = JGOLogLevel.DEBUG) { "failed to parse keyId" }
            return
        }
        // A null or blank second parameter falls back to accountEmail. For example, when the
        // parameter is blank, the account email is used, and the missing-address message appears
        // only if that is blank too.
        val emailAddress =
            params.resolveValue(1).asString()?.takeUnless { it.isBlank() } ?: keypr.accountEmail
        if (emailAddress.isBlank()) {
            context.logger.log(level = JGOLogLevel.DEBUG) { "no email address for folio" }
            context.inputController.await(
                Message(
                    title = "Missing Email Address",
                    msg = "There’s no email address associated with this account.",
                )
            )
            return
        }
        // The confirm dialog yields a Boolean. False, from the Cancel button, ends the run before
        // any request is sent.
        when (context.inputController.await(
            Confirm(
                message = "Request a copy of your folio to be emailed to $emailAddress?",
                title = "Request Folio",
                denyBtn = "Cancel",
                confirmBtn = "Email Folio",
            )
        )) {
            false -> return
            true -> Unit
        }
        // Only JGOKeyprError is caught and shown as an error message. Any other exception from
        // emailFolio propagates out of run, and no dialog is shown.
        try {
            keypr.emailFolio(keyId, emailAddress)
            context.inputController.await(
                Message(
                    title = "Folio Requested",
                    msg = "We’ve received your request. " +
                        "Please allow up to 24 hours for your folio email to arrive."
                )
            )
        } catch (ex: JGOKeyprError) {
            context.inputController.await(
                Message(
                    title = "Error Requesting Folio",
                    msg = "There was an unexpected error requesting your folio.",
                )
            )
        }
    }
}
