/*
 * Handles scene events for SceneAudio entries kept in a BoxEventRegistry and keyed by scene. Mode
 * 0 removes the entry and releases its sound pool for good. Any other mode stops all active
 * streams and clears their ids but keeps the entry. Scenes with no entry are ignored.
 */
package com.calreren.sdk.box

import com.calreren.sdk.util.Observer

class SceneSoundObserver(val owner: BoxEventRegistry, val mode: Int) : Observer<Any> {

    override fun observe(o: Any) {
        // Any event object that is not a Scene throws ClassCastException.
        val scene = o as Scene

        when (mode) {
            0 -> {
                // Removing the entry before locking means later events for this scene find no
                // entry.
                val audio = this.owner.entries.remove(scene) as SceneAudio?
                if (audio != null) {
                    val lock = audio.lock
                    // Unlocking in finally releases the lock even if releasing the sound pool
                    // throws.
                    lock.lock()
                    try {
                        audio.released = true
                        val manager = audio.streams
                        if (manager != null) {
                            manager.soundPool.release()
                        }
                        audio.streams = null
                    } finally {
                        lock.unlock()
                    }
                }
            }
            else -> {
                val audio = this.owner.entries[scene] as SceneAudio?
                if (audio != null) {
                    val lock = audio.lock
                    lock.lock()
                    try {
                        val manager = audio.streams
                        if (manager != null) {
                            val soundPool = manager.soundPool
                            val streamIds = manager.activeStreams
                            for (streamId in streamIds) {
                                soundPool.stop(streamId.toInt())
                            }
                            streamIds.clear()
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
    }
}
