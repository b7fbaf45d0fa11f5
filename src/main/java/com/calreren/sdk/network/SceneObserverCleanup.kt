package com.calreren.sdk.network

import com.calreren.sdk.box.Scene
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.withLock
import kotlinx.coroutines.cancel

/**
 * Removes a scene from the observers of every pending event and cancels
 * the source of each event that is left without observers.
 */
internal class SceneObserverCleanup(
    private val owner: EventSourceMonitor,
) : Observer<Scene> {
    override fun observe(scene: Scene) {
        owner.pendingLock.withLock {
            // Uris are collected first and removed after iterating, so pendingEvents is not
            // changed mid-iteration.
            val keysToRemove = mutableSetOf<String>()
            for ((uri, observers) in owner.pendingEvents.iterator()) {
                val removed = observers.remove(scene)
                // Only sets emptied by removing this scene are cleared.
                if (removed && observers.isEmpty()) {
                    keysToRemove.add(uri)
                }
            }
            for (uri in keysToRemove) {
                owner.pendingEvents.remove(uri)
                // activeLock is taken while pendingLock is held, pending first, then active.
                owner.activeLock.withLock {
                    owner.activeSources.remove(uri)?.let {
                        it.cancel("No more observers")
                    }
                }
            }
        }
    }
}
