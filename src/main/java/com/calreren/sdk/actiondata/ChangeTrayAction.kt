/*
 * Passes a scene id from parameter 0 and a content id from parameter 1 to the task runner's
 * refresh.
 */
package com.calreren.sdk.actiondata

import values.toContentId
import values.toSceneId

internal class ChangeTrayAction(val params: ActionParameters): SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // Without a scene id nothing is refreshed, but a missing content id is passed on as null.
        val tId = params.resolveValue(0).toSceneId() ?: return
        val cId = params.resolveValue(1).toContentId()
        context.taskRunner.refresh(tId, cId)
    }
    override fun toString(): String =
        "CHANGE_TRAY>,tId=${params.resolveValue(0).toSceneId()},cId=${
            params.resolveValue(
                1
            ).toContentId()
        }"
}
