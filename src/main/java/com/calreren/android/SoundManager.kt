package com.calreren.android

import android.media.AudioManager
import android.media.SoundPool
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.ObserverWrapper
import completion.CompletionGuard as OnceGuard
import kotlin.jvm.internal.Ref

class SoundManager(
    private val host: InfraListenerStub,
) {
    /**
     * At most 16 streams play at once.
     */
    private val pool: SoundPool = SoundPool(16, AudioManager.STREAM_MUSIC, 0)
    private val queue = ObservableSource()
    private val activeStreams: MutableList<Int> = mutableListOf()
    private val loadedSounds = mutableMapOf<String, Int>()
    var volume: Float = 1f

    /** The pool the sounds play in; it pauses and resumes them with the app. */
    internal val soundPool: SoundPool get() = pool

    init {
        pool.setOnLoadCompleteListener(
            SoundLoadListener(
                pool,
                this,
            )
        )
    }

    internal fun playSound(loops: Int, sound: String) {
        fun load(uri: String): Int {
            val uriSuffix = uri.removePrefix("file://").removePrefix("file:")
            return pool.load(uriSuffix, 1)
        }
        // Each sound path is loaded into the pool once, and later calls reuse the cached id.
        val soundId = loadedSounds[sound] ?: load(sound).also { loadedSounds[sound] = it }
        // play returns 0 while the sample is still loading, so playback waits for the load
        // notification.
        synchronized(queue) {
        if (!playLoaded(soundId, loops)) {
            val callback = SoundCompletionCallback(
                host, soundId, this, loops, sound, System.currentTimeMillis(),
            )
            // Retry once the pool reports this sample as loaded; the subscription is handed to the observer.
            val guard = OnceGuard()
            guard.value = 0
            val subscription = Ref.ObjectRef<Any?>()
            @Suppress("UNCHECKED_CAST")
            subscription.element = queue.subscribe(ObserverWrapper(guard, 0, subscription, callback) as Observer<Any?>)
        }
        }
    }

    fun playLoaded(soundId: Int, loops: Int): Boolean {
        // This turns a play count into a SoundPool repeat count. For example, 3 gives 2, and 0 or
        // a negative gives -1, which loops forever.
        val loopsInt = if (loops < 0) -1 else loops - 1
        val result = pool.play(soundId, volume, volume, 0, loopsInt, 1f)
        return if (result != 0) {
            activeStreams.add(result)
            true
        } else false
    }

    /** Tells the sounds that wait for [sampleId] that the pool has loaded it. */
    fun onSampleLoaded(sampleId: Int) = synchronized(queue) { queue.dispatch(sampleId) }

    /** The ids of the streams started so far, as the pool gave them. */
    val playingStreams: MutableList<Int> get() = activeStreams

    internal fun setVolume(volume: Float) {
        this.volume = volume
        activeStreams.forEach {
            pool.setVolume(it, volume, volume)
        }
    }
}
