package com.calreren.sdk.integration.acres

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner

internal class CardInAction(
    private val params: ActionParameters,
    private val extension: JGOAcresExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A blank or missing uid becomes null and is logged as an error.
        val uid = params.resolveString(0)?.takeIf { it.isNotBlank() }
        val track = params.resolveInt(1)
        when {
            uid != null -> {
                // Only track 1 or 2 is accepted; anything else, including null, is logged and
                // returns without connecting.
                val track = when(track) {
                    1 -> JGOAcresCardTrack.ONE
                    2 -> JGOAcresCardTrack.TWO
                    else -> {
                        context.logger.e { "Invalid value $track for track number" }
                        return
                    }
                }
                val request = { extension.sendCardIn(uid, track) }
                extension.connect(request)
            }
            else -> {
                context.logger.e { "bad uid for card in action $uid" }
            }
        }
    }
}
