package com.calreren.sdk.network

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.JGOLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Downloads fences and saves them in the fence store.
 */
internal class JGOFencesDownloader(
    private val appContext: JGONetworkService,
    private val fenceStore: JGOFenceStore,
    private val logger: JGOLogger,
    private val scope: CoroutineScope,
) {

    private val mutex = Mutex()
    private var started = false

    /** Downloads Fences if it hasn't been downloaded before **/
    fun startFetchingFencesIfNeeded() {
        scope.launch {
            // A call arriving while a download runs returns at once instead of queueing behind it.
            if (mutex.isLocked) return@launch
            mutex.withLock {
                if (started) {
                    return@launch
                }

                try {
                    appContext.fetchFences()?.let { fences -> fenceStore.save(fences) }
                    // Set only when no JGONetworkError is thrown, so a failed download is retried
                    // on the next call; a null result still counts as done.
                    started = true
                } catch (e: JGONetworkError) {
                    logError(e)
                }
            }
        }
    }

    private fun logError(error: JGONetworkError) {
        logger.log(JGOLogLevel.ERROR) { "Failed to download fences: $error" }
    }
}
