/*
 * Shows a share prompt built from the action's parameters and reports which destination the user
 * chose. run awaits the prompt's result, maps it to a report event type and sends the non-blank
 * text fields with it.
 */
package com.calreren.sdk.actiondata

import values.getString
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.JGOShareData
import com.calreren.sdk.ui.JGOShareDestination

internal class ShareAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val destination = context.inputController.await(
            com.calreren.sdk.ui.ShareAction(shareData)
        )
        val eventType = when(destination) {
            JGOShareDestination.FACEBOOK -> JGOReportEventType.SHARE_FACEBOOK
            JGOShareDestination.TWITTER -> JGOReportEventType.SHARE_TWITTER
            JGOShareDestination.EMAIL -> JGOReportEventType.SHARE_EMAIL
            JGOShareDestination.SMS -> JGOReportEventType.SHARE_SMS
            // Unknown and unrecognised destinations are both reported as a generic share.
            JGOShareDestination.UNKNOWN -> JGOReportEventType.SHARE
            else -> JGOReportEventType.SHARE
        }
        context.reporter.reportInfo(
            event = eventType,
            message = listOf(
                shareData.title,
                shareData.description,
                shareData.contentUrl
            ).filter { !it.isNullOrBlank() }.joinToString(";")
        )
    }

    /**
     * Recomputed on every access, so run resolves all parameters again on each read.
     */
    val shareData: JGOShareData get() {
        val applicationTitle = params.resolveValue(0).getString()
        val applicationDescription = params.resolveValue(1).getString()
        val title = params.resolveValue(2).getString()
        val subs = params.resolveValue(3).getString()
        // The fourth parameter is run through the app resolver to form the message; a null
        // parameter stays null.
        val msg = subs?.let { params.box.owner.scene.app.resolver.resolve(it) }
        val url = params.resolveValue(4).getString()
        // The store link embeds the scheme of the app settings URI.
        val link = "https://apps.example/a/${params.box.owner.scene.app.resolver.settings.uri.getScheme()}/store"
        return JGOShareData(applicationTitle, applicationDescription, title, msg, url, link)
    }

    override fun toString() = "SHARE>$shareData"
}
