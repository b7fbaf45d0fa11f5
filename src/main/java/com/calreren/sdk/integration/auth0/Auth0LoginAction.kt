/*
 * Runs the Auth0 login action: logs in through the extension with the scopes from parameter 0 and
 * returns the credentials as a map.
 */
package com.calreren.sdk.integration.auth0

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import app.keys.DurationUtils
import conversion.toMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

public class Auth0LoginAction(
    private val params: ActionParameters,
    private val extension: JGOAuth0Extension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Map<String, Any?> {
        // When this yields no list, login gets an empty scope list.
        val scopes = DurationUtils.asStringList(params.resolveValue(0))
        // The credentials are the action's result, as a map that the scene reads (env.results.AUTH0_LOGIN).
        val credentials = extension.login(scopes ?: emptyList())
        // Map keys are the credential property names, such as idToken and expiresAt.
        return Json.encodeToJsonElement(JGOAuth0Credentials.serializer(), credentials).jsonObject.toMap()
    }
}
