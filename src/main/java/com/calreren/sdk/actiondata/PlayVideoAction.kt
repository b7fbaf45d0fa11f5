/*
 * Plays a video full screen. The source string from parameter 0 is resolved to a playable
 * location, and the run then suspends while the input controller awaits a full-screen video
 * request built from it.
 */
package com.calreren.sdk.actiondata

import values.toKBool
import values.toKString
import com.calreren.android.AndroidRawResourceResolver
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`
import com.calreren.sdk.ui.JGOFullScreenVideo

public class JGOPlayVideoActionHandler(
    private val params: ActionParameters
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // A missing or blank source ends the action without showing anything.
        val source = params.resolveValue(0)
            .toKString()
            ?.takeIf { it.isNotBlank() }
            ?: return

        // Prefer the cached item path, then a bundled raw resource, then the cached value
        val url = context.networkClient.getItemPath(
            raw = source,
            scope = `JGOEagerFileCache$Scope`.VIDEO
        ) ?: (context.assetResolver as AndroidRawResourceResolver).getRawResourceUri(
            value = source,
            scope = `JGOEagerFileCache$Scope`.VIDEO
        ) ?: context.networkClient.getCachedValue(
            raw = source,
            scope = `JGOEagerFileCache$Scope`.VIDEO,
        ) ?: source

        // When every lookup above returns null, the source string itself becomes the resource, so
        // a value that is neither cached nor a raw resource is passed through unchanged.
        val action = JGOFullScreenVideo(
            resource = url,
            includeAudio = params.resolveValue(2).toKBool() ?: false,
            requestOrientation = context.boxRenderer.requestedOrientation
        )
        context.inputController.await(action)
    }

    override fun toString(): String = "PLAY_VIDEO"

    public companion object
}
