/*
 * Handles the card-in action by reading a uid and a track number from the action arguments and
 * mapping the track to an enum value. It then hands a send request to the extension's connect,
 * which runs under the extension's mutex.
 */
package com.calreren.sdk.integration.acres

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.JGOLogLevel
import values.asIntOrNull
import values.stringValue

internal class CardInAction(
    private val params: ActionParameters,
    private val extension: JGOAcresExtension,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A missing or blank uid becomes null, so it falls to the error branch.
        val uid = params.resolveString(0)?.takeIf { it.isNotBlank() }
        val track = params.resolveInt(1)
        when {
            uid != null -> {
                // Only 1 and 2 are accepted. For example, a track of 3 or null logs an error and
                // returns without connecting.
                val track = when(track) {
                    1 -> JGOAcresCardTrack.ONE
                    2 -> JGOAcresCardTrack.TWO
                    else -> {
                        context.logger.e { "Invalid value $track for track number" }
                        return
                    }
                }
                // Deferred as a lambda so connect can pass it to openConnection while the lock is
                // held.
                val request = { extension.sendCardIn(uid, track) }
                extension.connect(request)
            }
            else -> {
                context.logger.e { "bad uid for card in action $uid" }
            }
        }
    }
}

/** Action argument [index] as a string, or null. */
private fun ActionParameters.resolveString(index: Int): String? = resolveValue(index).stringValue()

/** Action argument [index] as an integer, or null. */
private fun ActionParameters.resolveInt(index: Int): Int? = resolveValue(index).asIntOrNull()

/** Local log output at ERROR level. */
private fun JGOLogger.e(message: () -> String) = log(JGOLogLevel.ERROR, message)
