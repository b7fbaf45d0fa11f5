/*
 * A suspending runner for a press: it waits for UI confirmation on the view, runs the action, then
 * runs the box's follow-up action if one is set.
 */
package com.calreren.sdk.box

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.ui.Confirm

internal class OnPressAction(
    val view: Confirm,
    val action: ActionParameters,
    val box: BaseBox
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // If confirmation is refused, neither the action nor the follow-up runs.
        if (!context.inputController.await(view)) { // run only when confirmed by UI
            return
        }
        context.executeActionItem(action)

        // onPressAction runs after action has finished
        box.followUpActionData?.let {
            context.executeActionItem(it)
        }
    }
}
