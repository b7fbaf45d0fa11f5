/*
 * Asks the gesture handler to prompt for the service codes listed in parameter 0.
 */
package com.calreren.sdk.actiondata

import values.toKStringList

public class JGOPromptForServicesActionHandler(
    private val params: ActionParameters
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val serviceCodes = params.resolveValue(0).toKStringList()
        context.gestureHandler.promptForServices(serviceCodes)
    }

    /**
     * The label re-resolves parameter 0 on every call.
     */
    override fun toString(): String = "PROMPT_FOR_SERVICES>${params.resolveValue(0)}"
}
