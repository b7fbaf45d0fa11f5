package com.calreren.app

import com.calreren.android.ComponentHolder
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.ui.compose.LambdaDispatcher

/**
 * Shows the open-source licenses screen (AboutLibraries' activity, as LambdaDispatcher kind 12 starts it) over the
 * current activity. Does nothing when no activity is shown.
 */
internal class OssLicensesAction(private val holder: ComponentHolder) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        val activity = holder.lifecycle.findActivity() ?: return Unit
        LambdaDispatcher(12)(activity)
        return Unit
    }

    override fun toString(): String = "OSS_LICENSES"
}
