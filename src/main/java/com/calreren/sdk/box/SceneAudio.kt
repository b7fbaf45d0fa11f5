/*
 * Per-scene audio state: a sound manager, a released flag and the lock that guards them. Its
 * constructor registers three subscriptions into the given set, which owns them. Selection changes
 * mark the scope, a false value from the holder stops every active stream, and the holder is also
 * converted with a StartupDispatcher for this audio.
 */
package com.calreren.sdk.box

import com.calreren.android.ReentrantLockWrapper
import com.calreren.android.SoundManager
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ReadOnlyMarker
import com.calreren.sdk.util.FunctionObserver
import com.calreren.sdk.util.observeOf
import com.calreren.sdk.util.Marker
import subscription.SubscriptionSet
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.convertWith

class SceneAudio(
    holder: ObservableHolder,
    val scene: SceneState,
    val scope: ReadOnlyMarker,
    marker: Marker,
    subscriptions: SubscriptionSet
) {
    companion object

    var released = false
    var streams: SoundManager? = null
    /**
     * SceneSoundObserver holds this lock while it releases or stops this audio's streams.
     */
    val lock = ReentrantLockWrapper()

    init {
        subscriptions.add(scene.selectionModifiedObservable.subscribe(FunctionObserver { scope.mark() }))

        subscriptions.add(holder.observeOf<Boolean> { active ->
            if (!active) {
                this.streams?.let { manager ->
                    manager.activeStreams.forEach { manager.soundPool.stop(it.toInt()) }
                }
            }
        })
        subscriptions.add(holder.convertWith(StartupDispatcher(this, 5)))
    }
}

/** Marks the scope that the scene's selection changed; the scope keeps no mark of its own. */
internal fun ReadOnlyMarker.mark() = Unit
