package com.calreren.sdk.box

import com.calreren.android.ReentrantLockWrapper
import com.calreren.android.SoundManager
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ReadOnlyMarker
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.observe
import lifecycle.Disposables

/**
 * The sounds of one scene: the sound pool its actions play in, made on first use ([streams]),
 * and whether the scene was released ([released]); [lock] guards both. While the app is not
 * active ([registry] tells false) the playing streams are stopped. The subscription ends with the
 * scene's [disposables].
 */
class SceneAudio(
    registry: ObservableHolder,
    @Suppress("UNUSED_PARAMETER") nodeFactory: BoxRenderer,
    @Suppress("UNUSED_PARAMETER") context: ReadOnlyMarker,
    @Suppress("UNUSED_PARAMETER") options: Marker,
    disposables: Disposables,
) {
    var released = false
    var streams: SoundManager? = null
    val lock = ReentrantLockWrapper()

    init {
        disposables.add(registry.observe { active ->
            if (active == false) {
                lock.lock()
                try {
                    streams?.let { manager ->
                        manager.activeStreams.forEach { manager.soundPool.stop(it) }
                    }
                } finally {
                    lock.unlock()
                }
            }
        })
    }
}
