/*
 * Lets the user select a document through the input controller, using capture options from
 * parameter 0. It returns the result when it is a String and null otherwise.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.ui.SelectDocument

class SelectDocumentAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): String? =
        try {
            val options = JGOCaptureOptions.parse(params, 0)
            context.inputController.await(SelectDocument(options))
                as? String
        } catch (e: Throwable) {
            null
        }

    companion object
}
