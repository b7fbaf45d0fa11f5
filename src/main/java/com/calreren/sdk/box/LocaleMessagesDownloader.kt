/*
 * Downloads locale messages through the network queue, hands them to the replicator box and
 * records their last-modified time. Construction registers an observer with the locale manager's
 * monitors, and fetchMessages runs downloads one at a time under a mutex.
 */
package com.calreren.sdk.box

import app.util.ListUtils
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.LocaleChangeObserver
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.Observer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class LocaleMessagesDownloader(
    private val api: JGONetworkQueue,
    private val localeStore: ReplicatorBoxImpl,
    logger: JGOLogger,
    localeManager: LocaleManager2,
    taskExecutor: TaskExecutor
) {
    private val fetchMutex = Mutex()

    /**
     * Last-modified time of the applied messages in epoch milliseconds; null until a fetch returns
     * data.
     */
    var messages: Duration2? = null
        private set

    init {
        localeManager.monitors.listeners.add(LocaleChangeObserver(
            localeManager,
            MessagesObserver(taskExecutor, this) as Observer<Any?>
        ))
    }

    suspend fun fetchMessages() {
        // A caller arriving while a fetch holds the mutex waits for that fetch to finish, then
        // returns without starting another download.
        if (fetchMutex.isLocked) {
            fetchMutex.withLock { /* wait for the existing */ }
            return
        }
        fetchMutex.withLock {
            // When the response has no data, neither the store nor messages change.
            api.fetchLocaleMessages().data?.let {
                localeStore.applyMessages(it.messages)
                messages = Duration2(ListUtils.toEpochMillis(it.lastModified))
            }
        }
    }

    companion object
}
