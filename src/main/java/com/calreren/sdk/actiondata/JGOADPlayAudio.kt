/*
 * Plays an audio file named in the action parameters through the box event registry, for the box's
 * scene and with the given play count. run first looks for the file in the network file cache and
 * falls back to a raw resource URI. A blank name or an unresolved file ends the action with a log
 * entry and Unit.
 */
package com.calreren.sdk.actiondata

import values.asString
import values.asInt
import com.calreren.android.AndroidRawResourceResolver
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`
import com.calreren.sdk.util.JGOLogLevel

internal class JGOADPlayAudio(private val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any {
        val filename = params.resolveEnum(JGOADPlayAudio.Parameters.AUDIO_FILE_NAME).asString()

        if (filename.isNullOrBlank()) {
            context.logger.log(JGOLogLevel.ERROR) { "playAudio failed, audioFileName is empty" }
            return Unit
        }

        val spec = params.box.scene.spec

        val localFileName = context.networkClient.fetchItem(filename, `JGOEagerFileCache$Scope`.AUDIO)
        // The fallback needs assetResolver to be an AndroidRawResourceResolver. With any other
        // type, the cast throws, and executeActionItem logs that as a failed action.
        val playFileName = localFileName ?: (context.assetResolver as AndroidRawResourceResolver).getRawResourceUri(
            filename, `JGOEagerFileCache$Scope`.AUDIO)
        if (playFileName.isNullOrBlank()) {
            context.logger.log(JGOLogLevel.INFO) { "playAudio failed, audioFile $filename not found" }
            return Unit
        }


        val registry = context.boxEventRegistry
        // A missing or non-integer count becomes 1.
        val bounds = params.resolveEnum(JGOADPlayAudio.Parameters.PLAY_COUNT).asInt()?: 1
        registry.playSound(spec, bounds, playFileName)
        return Unit
    }

    override fun toString(): String {
        val fileName = params.resolveEnum(JGOADPlayAudio.Parameters.AUDIO_FILE_NAME).asString()
        // Negative counts print as "loop", so -1 gives "playCount=loop", and a missing count
        // prints as 1.
        val playCount = (params.resolveEnum(JGOADPlayAudio.Parameters.PLAY_COUNT).asInt() ?: 1).takeIf { it >= 0 } ?: "loop"
        return "PLAY_AUDIO>filename=$fileName,playCount=$playCount"
    }

    /**
     * Named parameter slots that run and toString read through resolveEnum.
     */
    enum class Parameters {
        AUDIO_FILE_NAME,
        PLAY_COUNT,
    }

    companion object
}
