/*
 * Plays soundId with the stored loop count when invoked with that same id. A non-Int argument
 * makes the cast throw.
 */
package com.calreren.android

class SoundCompletionCallback(
    host: InfraListenerStub,
    val soundId: Int,
    val soundManager: SoundManager,
    val loops: Int,
    sound: String,
    time: Long,
) : ((Any?) -> Unit) {
    override operator fun invoke(value: Any?) {
        if ((value as Int) == soundId) {
            soundManager.playLoaded(soundId, loops)
        }
    }
}
