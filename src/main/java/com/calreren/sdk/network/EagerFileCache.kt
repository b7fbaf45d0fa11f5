package com.calreren.sdk.network

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import okio.FileSystem
import property.PropertyCode
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches files on the local file system.
 * Tracks in-flight downloads and provides two operations:
 * - [enqueueDownload]: fire-and-forget
 * - [awaitLocalPath]: suspend
 */
internal class EagerFileCache(
    internal val owner: JGOHttp,
    private val taskRunner: TaskExecutor,
    private val infra: JGOLogger,
    private val fileSystem: FileSystem,
    sdkStorage: String?
) {
    // Key: Scope + cache key, Value: Running job.
    internal val pendingJobs: MutableMap<Pair<`JGOEagerFileCache$Scope`, String>, CompletableDeferred<Unit>> = ConcurrentHashMap()
    internal val mutex = Mutex()

    internal val pathResolver = EagerFilePathResolver(
        coroutineContext = Dispatchers.Default,
        basePath = sdkStorage,
        fileSystem = fileSystem,
    )

    /**
     * Starts a download if not already cached and not already in-flight.
     */
    fun enqueueDownload(item: StartupCacheItem, scope: `JGOEagerFileCache$Scope`) {
        val key = Pair(scope, item.name)
        // Pending entries are keyed by scope and name, so the same name can download independently
        // in different scopes.
        // The deferred is registered before the cached check, so it is visible while the path is
        // resolved.
        val completable = CompletableDeferred<Unit>()
        if (pendingJobs.putIfAbsent(key, completable) != null) return

        val path = pathResolver.resolveFile(item.name, scope, item.url)
        if (fileSystem.exists(path)) {
            // already cached, no-op
            pendingJobs.remove(key)
            completable.complete(Unit)
            return
        }

        taskRunner.launchBackground {
            // The job receives the same deferred and key that were registered above.
            fileDownloadJob(
                owner = owner,
                item = item,
                scope = scope,
                filePath = path,
                completable = completable,
                key = key,
            )
        }
    }

    /**
     * Replaces the items of [scope] on the background runner, as [setItems] does; the files of a
     * scope are kept apart from the property, so propertyCode does not change where they go.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setItems(items: List<StartupCacheItem>, scope: `JGOEagerFileCache$Scope`, propertyCode: PropertyCode) {
        taskRunner.launchBackground { setItems(items, scope) }
    }

    /**
     * Waits for the in-flight job for [cacheKey]/[scope] if one exists, then returns the local path.
     */
    suspend fun awaitLocalPath(cacheKey: String, scope: `JGOEagerFileCache$Scope`, propertyCode: PropertyCode, fallbackUrl: String?): String? {
        // The lock covers only the map read. Waiting happens after unlock, so callers are not held
        // up by one another's downloads.
        mutex.lock()
        val deferred = try { pendingJobs[Pair(scope, cacheKey)] } finally { mutex.unlock() }
        return if (deferred != null) {
            deferred.await()
            resolveLocalFileUrl(cacheKey, scope, propertyCode, fallbackUrl)
        } else {
            resolveLocalFileUrl(cacheKey, scope, propertyCode, fallbackUrl)
        }
    }

    /**
     * Returns a local file URI when a file exists for [name] and no in-flight job exists.
     */
    fun resolveLocalFileUrl(name: String, scope: `JGOEagerFileCache$Scope`, propertyCode: PropertyCode, fallbackUrl: String?): String? {
        if (name.isBlank()) return null
        // fallbackUrl only contributes the file extension here.
        val path = pathResolver.resolveFile(name, scope, fallbackUrl)
        // A file is not reported while its scope and name still have a pending entry.
        if (fileSystem.exists(path) && !pendingJobs.containsKey(Pair(scope, name))) {
            return "file://${fileSystem.canonicalize(path)}"
        }
        return null
    }

    /**
     * Downloads [item] into [filePath] (through [owner], the cache's own client), then releases
     * the pending entry under [key] and completes [completable].
     */
    private suspend fun fileDownloadJob(
        owner: JGOHttp,
        item: StartupCacheItem,
        scope: `JGOEagerFileCache$Scope`,
        filePath: okio.Path,
        completable: CompletableDeferred<Unit>,
        key: Pair<`JGOEagerFileCache$Scope`, String>,
    ) {
        add(item = item, scope = scope, file = filePath, deferred = completable, key = key)
    }
}
