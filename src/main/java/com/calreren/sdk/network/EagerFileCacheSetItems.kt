package com.calreren.sdk.network

import kotlinx.coroutines.sync.withLock

/**
 * Deletes the cached files of [scope] that no longer belong to [items] and
 * queues a download for every item, all while holding the cache's mutex.
 */
internal suspend fun EagerFileCache.setItems(
    items: List<StartupCacheItem>,
    scope: `JGOEagerFileCache$Scope`,
) {
    mutex.withLock {
        // Deleting first keeps existing files of listed items, so only missing ones need
        // downloading.
        pathResolver.deleteObsoleteFiles(items, scope)
        items.forEach {
            add(item = it, scope = scope)
        }
    }
}
