package com.calreren.sdk.box

import kotlinx.coroutines.flow.Flow

/**
 * Runs box animations on the platform: JGOAnimator drives attribute values through animate, and
 * JGOLottieBox advances its progress on each tick of frames.
 */
interface AnimationExecutor {
    /**
     * Suspends until the value has gone from start to end over duration milliseconds, calling
     * update with each frame's value.
     */
    suspend fun animate(
        start: Float,
        end: Float,
        duration: Long,
        easing: JGOAnimator.AnimateEasing,
        update: (Float) -> Unit
    )

    /**
     * Emits once per frame until the collector cancels.
     */
    val frames: Flow<Unit>
}
