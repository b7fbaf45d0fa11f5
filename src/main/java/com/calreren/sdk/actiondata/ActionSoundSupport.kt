package com.calreren.sdk.actiondata

import com.calreren.android.InfraListenerStub
import com.calreren.android.SoundManager
import com.calreren.sdk.box.BoxEventRegistry
import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.box.SceneAudio
import com.calreren.sdk.box.SceneTemplate

/**
 * Plays [sound] [loops] times (a negative count loops) in the sound pool of the scene built from
 * [spec], made on first use. Nothing plays when no such scene is on record or it was released.
 */
internal fun BoxEventRegistry.playSound(spec: SceneTemplate?, loops: Int, sound: String) {
    val audio = (entries as Map<*, *>).entries.firstOrNull { (it.key as? JGOScene)?.spec === spec }?.value as SceneAudio?
        ?: return
    audio.lock.lock()
    try {
        if (audio.released) return
        val manager = audio.streams ?: SoundManager(InfraListenerStub()).also { audio.streams = it }
        manager.playSound(loops, sound)
    } finally {
        audio.lock.unlock()
    }
}
