/*
 * Downloads the href in the first parameter under a filename from the second parameter or, failing
 * that, one derived from the href, showing a progress indicator while the launch runs.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.Download2
import com.calreren.sdk.util.DataUri as DataUriParser
import com.calreren.sdk.util.extractUrlPath
import values.asStringOrNull

class DownloadAction(private val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? = context.run()

    @JvmName("runInContext")
    private suspend fun JGOActionExecutionContext.run() {
        val href = params.resolveValue(0).asStringOrNull()?.trim()
        if (href == null || href.isBlank()) {
            // no href provided
            return
        }
        // A blank filename counts as absent; a data URI filename is tried only when the href
        // contains "filename=", then the name from the URL path.
        val filename = params.resolveValue(1).asStringOrNull()?.trim()?.ifBlank {
            null
        } ?: run {
            // no filename provided, so extract the filename (if any) from the href
            val fromHref =
                if (href.contains("filename=")) DataUriParser.parseDataUri(href)?.filename else null
            fromHref ?: extractUrlPath(href)
        }
        if (filename == null || filename.isBlank()) {
            // no sensible filename found, so abort
            return
        }

        val progress = screenManager.showProgress("")
        // The finally block dismisses the progress indicator even if launch throws or the
        // coroutine is cancelled.
        try {
            settingsLauncher.launch(Download2(href, filename))
        } finally {
            progress.cancel()
        }
    }

    override fun toString() = "DOWNLOAD"
}
