/*
 * Drives SDK animations with Android ValueAnimators. animate runs one tween on the main dispatcher
 * and suspends until it ends, while frames emits one tick per animation frame until its collector
 * stops. Both depend on ValueAnimator frame callbacks, so they need a thread with a Looper.
 */
package com.calreren.android

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.calreren.sdk.box.AnimationExecutor
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.util.Marker
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class JGOAndroidAnimationExecutor(
    val animator: Marker
) : AnimationExecutor {
    override suspend fun animate(
        from: Float,
        to: Float,
        durationMs: Long,
        easing: JGOAnimator.AnimateEasing,
        update: (Float) -> Unit
    ) {
        // The Marker must be a ShutdownAwareContext; otherwise this cast throws ClassCastException
        // before any animation starts.
        withContext((animator as ShutdownAwareContext).mainDispatcher) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val valueAnimator = ValueAnimator.ofFloat(from, to)
                valueAnimator.duration = durationMs
                // Maps each easing to an interpolator. Because this when has no else branch, a new
                // enum entry stops it from compiling until it is mapped.
                valueAnimator.interpolator = when(easing) {
                    JGOAnimator.AnimateEasing.LINEAR -> LinearInterpolator()
                    JGOAnimator.AnimateEasing.EASE_IN -> FastOutLinearInInterpolator()
                    JGOAnimator.AnimateEasing.EASE_IN_OUT -> FastOutSlowInInterpolator()
                    JGOAnimator.AnimateEasing.EASE_OUT -> LinearOutSlowInInterpolator()
                }
                valueAnimator.addUpdateListener { update(it.animatedValue as Float) }
                valueAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // ValueAnimator.cancel also calls onAnimationEnd, so after a coroutine
                        // cancellation the continuation is no longer active and is not resumed a
                        // second time.
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                })
                continuation.invokeOnCancellation { valueAnimator.cancel() }
                valueAnimator.start()
            }
        }
    }

    override val frames: Flow<Unit> get() = callbackFlow {
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        // A Long.MAX_VALUE duration keeps the animator ticking until awaitClose cancels it. When
        // the channel is full, trySend drops a tick instead of blocking the frame callback.
        animator.duration = Long.MAX_VALUE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            this.trySend(Unit)
        }
        animator.start()
        awaitClose {
            animator.cancel()
        }
    }
}
