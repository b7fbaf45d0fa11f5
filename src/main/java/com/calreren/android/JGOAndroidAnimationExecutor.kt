package com.calreren.android

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.calreren.sdk.box.JGOAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class JGOAndroidAnimationExecutor {
    suspend fun animate(
        startValue: Float,
        endValue: Float,
        durationMs: Long,
        easing: JGOAnimator.AnimateEasing,
        frameCallback: (Float) -> Unit
    ) {
        // ValueAnimator needs a Looper thread; Main also makes frameCallback run on the UI thread.
        withContext(Dispatchers.Main) {
            val animator = ValueAnimator.ofFloat(startValue, endValue)
            animator.duration = durationMs

            animator.interpolator = when(easing) {
                JGOAnimator.AnimateEasing.LINEAR -> LinearInterpolator()
                JGOAnimator.AnimateEasing.EASE_IN -> FastOutLinearInInterpolator()
                JGOAnimator.AnimateEasing.EASE_IN_OUT -> FastOutSlowInInterpolator()
                JGOAnimator.AnimateEasing.EASE_OUT -> LinearOutSlowInInterpolator()
            }
            animator.addUpdateListener { frameCallback(it.animatedValue as Float) }
            // Suspends until onAnimationEnd, which the framework also calls after cancel(), so the
            // caller resumes in either case.
            suspendCoroutine<Unit> { cont ->
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        cont.resume(Unit)
                    }
                })
                animator.start()
            }
        }
    }

    /**
     * A getter, so every read builds a new cold flow and each collector gets its own animator.
     */
    val frames: Flow<Float> get() = callbackFlow {
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        // Effectively endless: the animator serves as a per-frame tick and only stops when
        // awaitClose cancels it.
        animator.duration = Long.MAX_VALUE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            // trySend because the update callback cannot suspend; frames are dropped if the
            // collector lags and the buffer fills.
            this.trySend(it.animatedValue as Float)
        }
        animator.start()
        awaitClose {
            animator.cancel()
        }
    }
}
