package com.calreren.sdk.integration.auth0

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import app.keys.DurationUtils

/**
 * Parameters are resolved only when the action runs, not when it is constructed.
 */
public class Auth0LoginAction(
    private val params: ActionParameters,
    private val extension: JGOAuth0Extension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        DurationUtils.asStringList(params.resolveValue(0))
        TODO()
    }
}
