/*
 * Forwards app lifecycle callbacks to one network component chosen by kind: 0 EventSourceMonitor,
 * 1 FencesDownloader, 2 JGONetworkQueue, 3 SceneDownloadQueue, which onAllViewsStopped also
 * assumes for any other kind. Each branch casts target to its type, so a mismatched pair throws
 * ClassCastException. Only kinds 0 and 2 restart work in onContentResumed, and onViewStarted does
 * nothing.
 */
package com.calreren.sdk.network

import com.calreren.sdk.util.withLock
import com.calreren.sdk.infra.AppCycleListenerAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

class LifecycleListener(
    private val target: Any,
    private val kind: Int
) : AppCycleListenerAdapter() {

    private fun doNothing() {}

    override fun onAllViewsStopped() {
        when (kind) {
            0 -> {
                val that = target as EventSourceMonitor
                // Cancels only the scope's children, so the scope stays active and
                // onContentResumed can start observing in it again.
                that.scope.cancelChildren(JGOEventSourceMonitor.TemporaryCancellationException("View stopped"))
            }
            1 -> {
                val that = target as FencesDownloader
                that.started = false
            }
            2 -> {
                val that = target as JGONetworkQueue
                that.status.active = false
            }
            else -> {
                val that = target as SceneDownloadQueue
                // A cancelled scope cannot launch new work; restartPrefetch swaps in a fresh
                // MainScope before prefetching again.
                that.scope.cancel(CancellationException("JGOSceneDownloadQueue.stopFetchingScenes() was called"))
            }
        }
    }

    override fun onContentResumed() {
        when (kind) {
            0 -> {
                val that = target as EventSourceMonitor
                with (that) {
                    // Reads the pending sources under pendingLock, then restarts observing each
                    // one after withLock has returned.
                    for (source in withLock(pendingLock) { pendingEvents.keys }) {
                        startObserving(source as String)
                    }
                }
            }
            2 -> {
                val that = target as JGONetworkQueue
                that.status.active = true
            }
        }
    }

    override fun onViewStarted() {
        return when (kind) {
            else -> doNothing()
        }
    }

    override fun onClearAppData() {
        when (kind) {
            1 -> {
                val that = target as FencesDownloader
                that.scope.cancel(CancellationException("JGOFencesDownloader.cancelRequests()"))
                that.started = false
            }
            2 -> {
                val that = target as JGONetworkQueue
                that.status.active = false
            }
            3 -> {
                val that = target as SceneDownloadQueue
                that.scope.cancel(CancellationException("JGOSceneDownloadQueue.stopFetchingScenes() was called"))
                // Clearing both sets under the queue's lock drops every queued and visited
                // template, so the next addScenes starts from nothing.
                with (that.queue) {
                    lock.withLock  {
                        queuedTemplates.clear()
                        visitedTemplates.clear()
                    }
                }
            }
        }
    }
}
