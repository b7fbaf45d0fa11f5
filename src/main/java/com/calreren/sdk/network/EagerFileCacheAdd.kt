package com.calreren.sdk.network

import io.ktor.http.ContentType
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.withLock
import okio.Path

internal suspend fun EagerFileCache.add(
    item: StartupCacheItem,
    scope: `JGOEagerFileCache$Scope`,
    file: Path,
    deferred: CompletableDeferred<Unit>,
    key: Pair<`JGOEagerFileCache$Scope`, String>,
) {
    try {
        val channel = owner.download(
            url = item.url,
            expectedMimeTypes = listOf(
                when (scope) {
                    `JGOEagerFileCache$Scope`.AUDIO -> ContentType.Audio.Any
                    `JGOEagerFileCache$Scope`.VIDEO -> ContentType.Video.Any
                    `JGOEagerFileCache$Scope`.FONTS -> ContentType("font", "*")
                },
                ContentType.Any,
            ),
            caching = false,
        )
        pathResolver.saveFile(file, channel)
    } catch (ex: Throwable) {
        // A failed download is dropped with any part of the file written; the pending entry is
        // still released below.
        pathResolver.fileSystem.delete(file)
    }
    // Runs after success or failure. The entry leaves pendingJobs before waiters wake, so
    // completion does not mean the file exists.
    mutex.withLock {
        pendingJobs.remove(key)
    }
    deferred.complete(Unit)
}

/**
 * Queues a download of [item] into [scope] unless it is cached or already on its way.
 */
internal fun EagerFileCache.add(item: StartupCacheItem, scope: `JGOEagerFileCache$Scope`) =
    enqueueDownload(item, scope)

/**
 * Downloads [url], accepting [expectedMimeTypes], and gives its body as a channel; [caching]
 * allows cached responses.
 */
private suspend fun JGOHttp.download(url: String, expectedMimeTypes: List<ContentType>, caching: Boolean): ByteReadChannel =
    ByteReadChannel(download(url, accepts = expectedMimeTypes, shouldCache = caching))
