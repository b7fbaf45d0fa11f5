/*
 * Removes files from a scope's directory that match no item's resolved file. Both sides are
 * canonicalized, so two spellings of one path still match.
 */
package com.calreren.sdk.network

import kotlinx.coroutines.withContext

internal suspend fun EagerFilePathResolver.deleteObsoleteFiles(
    items: List<StartupCacheItem>,
    scope: `JGOEagerFileCache$Scope`,
) {
    withContext(dispatcher) {
        val fileSystem = this@deleteObsoleteFiles.fileSystem
        val keepFiles = items
            .mapNotNull {
                val file = resolveFile(it.name, scope, it.url)
                // An item whose file does not exist adds nothing, so only files already on disk
                // are kept.
                if (fileSystem.exists(file)) fileSystem.canonicalize(file) else null
            }
            .toSet()

        val deleteFiles = fileSystem.list(scopeDirectory(scope))
            .filter { !keepFiles.contains(fileSystem.canonicalize(it)) }
        deleteFiles.forEach { fileSystem.delete(it) }
    }
}
