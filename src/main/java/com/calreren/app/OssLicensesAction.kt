package com.calreren.app

import android.content.Intent
import com.calreren.android.ComponentHolder
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

/**
 * Shows the open-source licenses screen of Play services over the current activity. Does nothing
 * when no activity is shown.
 */
internal class OssLicensesAction(private val holder: ComponentHolder) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        val activity = holder.lifecycle.findActivity() ?: return Unit
        activity.startActivity(Intent().setClassName(activity, LICENSES_ACTIVITY))
        return Unit
    }

    override fun toString(): String = "OSS_LICENSES"

    private companion object {
        /** The licenses menu activity of play-services-oss-licenses. */
        const val LICENSES_ACTIVITY = "com.google.android.gms.oss.licenses.OssLicensesMenuActivity"
    }
}
