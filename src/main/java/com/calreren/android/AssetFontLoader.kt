/*
 * Loads Compose fonts for AbstractFontLoader from two sources: each file in the app's "fonts"
 * asset folder, paired with a descriptor parsed from its file name, and local files named by file
 * URIs. Both paths build an AndroidFont with the descriptor's weight and italic style and load its
 * typeface blocking on the calling thread. A font whose loader returns no typeface is left out. A
 * separate "fonts" HandlerThread is started when the loader is built and exposed through
 * fontHandler.
 */
package com.calreren.android

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.ui.compose.AbstractFontLoader
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.ui.compose.toFontWeight
import com.calreren.sdk.ui.tasks.TaskExecutor
import java.io.File

internal class AssetFontLoader(
    internal val application: Application,
    executor: TaskExecutor,
    private val logger: JGOLogger,
    mediaCache: FileMediaCache
) : AbstractFontLoader(executor, logger, mediaCache) {

    /**
     * The thread starts at construction, so fontHandler has a live looper as soon as the loader
     * exists.
     */
    private val handler = HandlerThread("fonts").apply { start() }
        .let { Handler(it.looper) }

    /** The handler of the "fonts" thread, which Google fonts are fetched on. */
    internal val fontHandler: Handler get() = handler

    override fun fetchEntries(): ArrayList<Pair<JGOFontDescriptor, Font>>? {
        // When the asset listing is null the result is null, not an empty list.
        val names = application.assets.list("fonts") ?: return null
        return names.mapNotNullTo(ArrayList()) { name ->
            val desc = JGOFontDescriptor.parse(name)
            // A failure while building or preloading one font is caught per entry, so only that
            // file is skipped. JGOFontDescriptor.parse runs outside this block, so its exceptions
            // still propagate.
            runCatching {
                val path = "fonts/$name"
                val assets = application.assets
                val weight = desc.weight.toFontWeight()
                val style = when (desc.italic) {
                    true -> FontStyle.Italic
                    false -> FontStyle.Normal
                }
                val font = Font(
                    path = path,
                    assetManager = assets,
                    weight = weight,
                    style = style
                ) as AndroidFont
                // preload so that broken fonts are skipped
                font.typefaceLoader.loadBlocking(application, font)
                    ?: throw RuntimeException("Typeface loader returned null")
                font
            }.getOrNull()?.let { desc to it as Font }
        }
    }

    override fun createFont(url: String, descriptor: JGOFontDescriptor): AndroidFont? {
        val u = Uri.parse(url)
        // Only file URIs are accepted. Any other scheme, or a URI with no path, throws
        // IllegalArgumentException.
        require(u.scheme == "file") { "Uri lacks 'file' scheme: $u" }
        val path = requireNotNull(u.path) { "Uri path is null: $u" }

        val file = File(path)
        val weight = descriptor.weight.toFontWeight()
        val style = when (descriptor.italic) {
            true -> FontStyle.Italic
            false -> FontStyle.Normal
        }
        val font = Font(file, weight, style) as AndroidFont

        // A null typeface from the blocking load gives null instead of an unusable font.
        return font.typefaceLoader.loadBlocking(application, font)?.let { font }
    }
}
