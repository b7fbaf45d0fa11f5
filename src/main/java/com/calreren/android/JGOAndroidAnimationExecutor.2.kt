package com.calreren.android

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.compose.material.S_2
import com.calreren.sdk.box.JGOActionExecutionContext
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.util.Marker
import kotlin.coroutines.resume
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class JGOAndroidAnimationExecutor(
    val animator: Marker
) : JGOActionExecutionContext {
    override suspend fun animate(
        from: Float,
        to: Float,
        durationMs: Long,
        easing: JGOAnimator.AnimateEasing,
        update: (Float) -> Unit
    ) {
        // ValueAnimator needs a thread with a Looper, so the animation runs in the main context.
        withContext((animator as ShutdownAwareContext).mainContext) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val valueAnimator = ValueAnimator.ofFloat(from, to)
                valueAnimator.duration = durationMs
                valueAnimator.interpolator = easing.interpolator
                valueAnimator.addUpdateListener { update(it.animatedValue as Float) }
                valueAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // onAnimationEnd also fires after cancel(), so the isActive check stops a
                        // cancelled continuation from being resumed.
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

    /**
     * An endless flow that emits each frame time from awaitFrame. It ends only when the collector
     * cancels.
     */
    override fun frames(): S_2 =
        S_2(
            flow {
                while (true) {
                    emit(awaitFrame())
                }
            },
            2,
        )
}
