/*
 * Takes no action parameters and asks the extension to refresh on every run, with no guards or
 * access check.
 */
package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

class ZaploxAction8(val extension: JGOZaploxExtension) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        extension.refresh()
    }
}
