/*
 * Drives a Lottie box's progress from the animator's frame flow, with the mutex allowing one loop
 * at a time. A start time is rebuilt from plays and current progress so playback resumes in place.
 * Each frame maps elapsed wall-clock time to progress and, on wraparound, records plays and fires
 * the start action.
 */
package com.calreren.sdk.box

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.sync.withLock

internal suspend fun JGOLottieBox.animate() {
    mutex.withLock { // only one animation loop at a time
        val length = seekPosition?.inWholeMilliseconds?.toInt()
        if (length == null || length <= 0) return@withLock // no usable duration

        val executor = boxContext.scene.runtime.animator
        val sessionClock = boxContext.scene.runtime.sessionClock

        val now = System.currentTimeMillis()
        val awaitedProgress = (progress.value).takeIf { it < 1 }
        val skips = awaitedProgress?.let { (it * length).toInt() } ?: 0
        // For example, with a length of 1000, two plays and progress 0.25, startTime is now minus
        // 2250, so the first frame shows progress 0.25 again.
        val startTime = now - (timesPlayed.value * length) - skips

        executor.frames
            .filter { autoplay.value }
            .filter { playCount.value < 0 || timesPlayed.value < playCount.value }
            .collect(AnimateFrameCollector(this, startTime, length))
    }
}

private class AnimateFrameCollector(
    private val lottie: JGOLottieBox,
    private val startTime: Long,
    private val lengthMs: Int,
) : FlowCollector<Unit> {
    private var wasAtEnd = true

    override suspend fun emit(value: Unit) {
        val elapsed = System.currentTimeMillis() - startTime
        val t = elapsed.mod(lengthMs)
        lottie.progress.value = t.toFloat() / lengthMs

        val isAtEnd = t >= lengthMs / 2 // end to start
        // Moving from the second half into the first counts as a wrap; wasAtEnd starts true, so
        // the first frame in the first half also counts.
        if (wasAtEnd && !isAtEnd && lottie.seekPosition != null) {
            lottie.timesPlayed.value = (elapsed / lengthMs).toInt()
            lottie.started.set()
            lottie.boxContext.scene.performAction(lottie.onStart)
        }
        wasAtEnd = isAtEnd
    }
}
