package com.calreren.sdk.network

import com.calreren.sdk.util.extractUrlPath
import kotlinx.coroutines.CoroutineDispatcher
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/**
 * Resolves local filesystem paths for cached files and ensures scope directories exist.
 */
internal class EagerFilePathResolver(
    internal val coroutineContext: CoroutineDispatcher,
    private val basePath: String?,
    internal val fileSystem: FileSystem,
) {
    /**
     * Ensures [scope] directory exists and returns its path.
     */
    fun ensureScopeDir(scope: `JGOEagerFileCache$Scope`): Path {
        val dirPath = "$basePath/${scope.path}".toPath(false)
        fileSystem.createDirectories(dirPath)
        return dirPath
    }

    /**
     * The dispatcher that file work runs on.
     */
    val dispatcher: CoroutineDispatcher get() = coroutineContext

    /**
     * The directory of [scope], created if missing.
     */
    fun scopeDirectory(scope: `JGOEagerFileCache$Scope`): Path = ensureScopeDir(scope)

    /**
     * Resolves [fileName] under [scope], preserving extension from [url].
     */
    fun resolveFile(
        fileName: String,
        scope: `JGOEagerFileCache$Scope`,
        url: String?,
    ): Path {
        // Extension of the URL's path including the dot, or empty when there is none.
        val ext = url?.let { extractUrlPath(it) }
            ?.let { path -> path.substringAfterLast('/').let { name -> name.lastIndexOf('.').takeIf { it > 0 }?.let { name.substring(it) } } }
            .orEmpty()
        // Any character other than letters, digits, "_" and "-" becomes "_". So "a.b" and "a_b"
        // resolve to the same file.
        val safeName = fileName.replace(
            regex = Regex("[^a-zA-Z0-9_\\-]"),
            replacement = "_",
        )
        // The scope directory is ensured on every resolution, lookups included.
        return ensureScopeDir(scope).resolve("$safeName$ext")
    }
}
