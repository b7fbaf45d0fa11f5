package com.calreren.sdk.ui.compose

import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`

/*
 * The media cache and the font descriptor as the font preload (PreloadFontLambda) names them: a font's
 * "URLs" are the names the startup may list its file under, and the cache holds the startup's font
 * files by name.
 */

/** The names that a file of this font may be listed under: see [JGOFontDescriptor.buildCandidateNames]. */
internal fun JGOFontDescriptor.urls(): List<String> = buildCandidateNames()

/** Downloads the file listed under [name], unless it is on disk, and waits for it: see [FileMediaCache.fetchItem]. */
internal suspend fun FileMediaCache.prefetchDataOfUrl(name: String, scope: `JGOEagerFileCache$Scope`) {
    fetchItem(name, scope)
}

/** The local file URL of the file listed under [name] when it is on disk, else null. */
internal fun FileMediaCache.peekDataOfUrl(name: String, scope: `JGOEagerFileCache$Scope`): String? =
    getItemPath(name, scope).takeIf { it.startsWith("file:") }

/** The URL that [name] is listed under, null when the startup lists no such file. */
internal fun FileMediaCache.peekEntryOfUrl(name: String, scope: `JGOEagerFileCache$Scope`): String? =
    getCachedValue(name, scope)
