package com.calreren.sdk.actiondata

import values.asBoolean
import values.asColor
import values.asString
import com.calreren.sdk.Uri2
import com.calreren.sdk.report.JGOReportEventType
import kotlinx.coroutines.withContext
import property.PropertyCode

internal class JGOADExternalUrl(
    private val params: ActionParameters
) : SuspendActionRunner {

    override suspend fun run(ctx: JGOActionExecutionContext) {
        val url = params.resolveValue(0).asString()
        // A null or blank first parameter is only logged, and nothing is launched.
        if (url.isNullOrBlank()) {
            ctx.reporter.logEvent(JGOReportEventType.HTTP, "URL is invalid")
        } else {
            // Parameters 1..4: background colour, text colour, title, auto-close flag
            val uri = Uri2(
                url,
                params.resolveValue(1).asColor(),
                params.resolveValue(2).asColor(),
                params.resolveValue(3).asString(),
                params.resolveValue(4).asBoolean() == true
            )

            // run stays suspended until doHttpAction returns, including any fallback launches it
            // makes.
            withContext(ctx.taskScheduler.dispatcher()) {
                doHttpAction(uri, ctx)
            }
        }
    }

    override fun toString(): String {
        val urlResolved = params.resolveValue(0).asString()
        return "EXTERNAL_TRIGGER>mUrl:$urlResolved"
    }

    companion object {

        /**
         * Trigger an HTTP action.
         */
        suspend fun doHttpAction(
            target: Uri2,
            ctx: JGOActionExecutionContext
        ) {
            val url = target.uri
            // This is checked again because doHttpAction can be entered from the companion with a
            // Uri2 that run did not build.
            if (url.isBlank()) {
                ctx.reporter.logEvent(JGOReportEventType.HTTP, "URL is invalid")
            } else {
                ctx.reporter.logEventWithData(
                    JGOReportEventType.HTTP, "launch url", HashMap<String, String>().apply { put("url", url) }
                )

                // Only the trop rewrite replaces uriToLaunch. The ddaz fallback below tests the
                // original url, while the trop fallback tests the rewritten uriToLaunch.
                var uriToLaunch = target
                val propertyManager = ctx.propertyManager
                val activePropertyCode = propertyManager.activePropertyCode

                // If property is trop and the URL is for the generic TW app
                if (propertyManager.hasProperty(PropertyCode("trop")) && (url == "vendor-tw://")) {
                    // Read the registration data from the viewport
                    val viewport = ctx.viewport
                    val userId = (viewport.getValue("patronId") as? String) ?: ""
                    val propId = (viewport.getValue("Casino") as? String) ?: ""
                    val tropAdvId = (viewport.getValue("AccNum") as? String) ?: ""
                    val lastName = (viewport.getValue("LName") as? String) ?: ""

                    // Pack up the args JSON
                    val args = "{\"userId\":\"$userId\",\"propId\":\"$propId\",\"tropAdvID\":\"$tropAdvId\",\"lastName\":\"$lastName\",\"source\":\"Vendor\"}"

                    // Base64-Encode the JSON string
                    // Replace the URI string with our own, incorporating the argument data
                    val argsB64 = JGOStringHelper.b64Encode(args)
                    uriToLaunch = target.withUri(target.uri + "appLaunch?data=" + argsB64)
                }

                // Attempt to open the URI
                val result = ctx.settingsLauncher.launchIfPossible(uriToLaunch)

                // Each fallback call passes an https URL, which skips the trop rewrite and matches
                // neither fallback branch, so the recursion ends after one level: if that launch
                // also fails, an error is shown for it.
                if (!result) {
                    if (("ddaz" == activePropertyCode.value)
                        && url.startsWith("ddc://")
                    ) {
                        val fallbackUrl = uriToLaunch.withUri("https://play.google.com/store/apps/details?id=com.example.app&hl=en")
                        doHttpAction(fallbackUrl, ctx)
                    }
                    else if (propertyManager.hasProperty(PropertyCode("trop")) && (uriToLaunch.uri.startsWith("vendor-tw://appLaunch?"))) {
                        val aff = uriToLaunch.uri.substring(21)
                        val fallbackUrl = uriToLaunch.withUri("https://campaign.partner.example/462793601" + aff)
                        doHttpAction(fallbackUrl, ctx)
                    }
                    else {
                        ctx.settingsLauncher.showError(uriToLaunch)
                    }
                }
            }
        }
    }
}
