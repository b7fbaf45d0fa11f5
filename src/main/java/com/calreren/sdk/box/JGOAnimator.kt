/*
 * Runs attribute changes of boxes as timed animations on the executor's foreground scope. The
 * public entry points return at once for a suppressed box. Otherwise they launch a coroutine that
 * takes the scene's shared mutex and works out start and end values. It then either hands these to
 * the AnimationExecutor's animate with a per-frame callback that writes the attribute, or writes
 * the end value directly. Annulus changes take their duration from the box's animateChanges
 * attribute and always ease in and out, while animateBox lets the caller pick both.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.ui.tasks.JGOExecutorScope
import com.calreren.sdk.util.JGOLogLevel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Internal class that handles animating box attributes.
 */
class JGOAnimator(context: AnimationExecutor) {
    /**
     * Kept so the internal functions can call animate and so frames can be forwarded.
     */
    private val context = context

    /** Ticks once per frame, for animations that follow the clock (Lottie playback). */
    val frames get() = context.frames

    /**
     * Curves passed through to animate; the annulus path only ever uses EASE_IN_OUT.
     */
    enum class AnimateEasing {
        LINEAR, EASE_IN, EASE_OUT, EASE_IN_OUT;

        companion object
    }

    /**
     * Applies a change of an annulus attribute on the foreground scope; other keys are ignored.
     */
    fun animateAnnulus(
        box: AnnulusBox,
        obsKey: JGONodeAttributeKey,
        d: Double,
    ) {
        if (box.suppressed) {
            return
        }

        when (obsKey) {
            JGONodeAttributeKey.ANNULUSBOX_ARC,
            JGONodeAttributeKey.ANNULUSBOX_START_ANGLE,
            JGONodeAttributeKey.ANNULUSBOX_RADIUS,
            JGONodeAttributeKey.ANNULUSBOX_THICKNESS,
            -> {
                val executor = box.params.scene.context.executor
                executor.launch(JGOExecutorScope.FOREGROUND, EmptyCoroutineContext) {
                    animateAnnulusInternal(box, obsKey, d)
                }
            }
            else -> {}
        }
    }

    /**
     * Animates [key] of [box] from [from] to [to] on the foreground scope.
     */
    fun animateBox(
        box: BaseBox,
        key: JGONodeAttributeKey,
        duration: Duration,
        easing: AnimateEasing,
        from: Float?,
        to: Float,
        buildOnIncomingParams: Boolean,
    ) {
        if (box.suppressed) {
            box.params.scene.context.logger.log(level = JGOLogLevel.DEBUG, message = "[JGOAnimator] animateBox box is suppressed!")
            return
        }

        val executor = box.params.scene.context.executor
        executor.launch(JGOExecutorScope.FOREGROUND, EmptyCoroutineContext) {
            this@JGOAnimator.animateBoxInternal(
                box = box,
                attribute = key,
                fromValue = from,
                toValue = to,
                toggle = buildOnIncomingParams,
                duration = duration,
                easing = easing,
            )
        }
    }

    private suspend fun animateBoxInternal(
        box: BaseBox,
        attribute: JGONodeAttributeKey,
        fromValue: Float?,
        toValue: Float,
        toggle: Boolean,
        duration: Duration,
        easing: AnimateEasing
    ) {
        // Taking the scene-wide mutex serialises these writes with annulus animations and any
        // other holder of the same lock, so launched coroutines cannot interleave their work
        // inside it.
        box.boxContext.scene.sdkContext.lock.mutex.withLock {
            val range = box.attributes.animationRange(attribute, fromValue, toValue, toggle)
            // Below 50 ms, or when start equals end, the end value is set in one step; e.g. 300 ms
            // from 0 to 1 animates, while 30 ms or 1 to 1 just sets 1.
            if (duration >= 50.milliseconds && range.start != range.end) {
                context.animate(
                    start = range.start,
                    end = range.end,
                    duration = duration.inWholeMilliseconds,
                    easing = easing
                ) {
                    box.setAttribute(attribute, it)
                }
            } else {
                box.setAttribute(attribute, range.end)
            }
        }
    }

    private suspend fun animateAnnulusInternal(
        box: AnnulusBox,
        obsKey: JGONodeAttributeKey,
        endValue: Double,
    ) {
        box.boxContext.scene.sdkContext.lock.mutex.withLock {
            // Holds the attribute's current value, which becomes the animation's start point; the
            // else branch is not reached because the only caller filters to these four keys.
            var toAttrValue = (when (obsKey) {
                JGONodeAttributeKey.ANNULUSBOX_ARC -> box.arc.get()
                JGONodeAttributeKey.ANNULUSBOX_START_ANGLE -> box.startAngle.get()
                JGONodeAttributeKey.ANNULUSBOX_RADIUS -> box.radius.get()
                JGONodeAttributeKey.ANNULUSBOX_THICKNESS -> box.thickness.get()
                else -> 0.0
            } as Number).toDouble()
            var resolvedToValue = endValue
            // A non-finite target resets the attribute and animates to its default
            if (!resolvedToValue.isFinite()) {
                // Only START_ANGLE and ARC are reset; a non-finite radius or thickness stays as
                // the target and goes on to the duration check.
                when (obsKey) {
                    JGONodeAttributeKey.ANNULUSBOX_START_ANGLE -> {
                        box.startAngle.set(null)
                        resolvedToValue = (box.startAngle.get() as Number).toDouble()
                    }

                    JGONodeAttributeKey.ANNULUSBOX_ARC -> {
                        box.arc.set(null)
                        resolvedToValue = (box.arc.get() as Number).toDouble()
                    }

                    else -> {}
                }
            }
            val duration = (box.animateChanges.get() as Number).toLong().milliseconds
            // The bound here is inclusive: exactly 50 ms jumps straight to the target, whereas
            // animateBox animates at 50 ms. An animateChanges of 0 always applies instantly.
            if (duration <= 50.milliseconds || toAttrValue == resolvedToValue) {
                applyAnnulusValue(box, obsKey, resolvedToValue)
                // withLock is inline, so this return leaves the whole function and the mutex is
                // still released.
                return
            }

            // Values are narrowed to Float for animate, and each frame's value is widened back to
            // Double before being applied.
            context.animate(
                start = toAttrValue.toFloat(),
                end = resolvedToValue.toFloat(),
                duration = duration.inWholeMilliseconds,
                easing = AnimateEasing.EASE_IN_OUT
            ) {
                applyAnnulusValue(box, obsKey, it.toDouble())
            }
        }
    }

    /**
     * Writes one annulus attribute through update, ignoring other keys; used both for instant
     * changes and for each animation frame.
     */
    internal fun applyAnnulusValue(box: AnnulusBox, key: JGONodeAttributeKey, value: Double) {
        when (key) {
            JGONodeAttributeKey.ANNULUSBOX_ARC -> {
                box.arc.update(value)
            }
            JGONodeAttributeKey.ANNULUSBOX_START_ANGLE -> {
                box.startAngle.update(value)
            }
            JGONodeAttributeKey.ANNULUSBOX_RADIUS -> {
                box.radius.update(value)
            }
            JGONodeAttributeKey.ANNULUSBOX_THICKNESS -> {
                box.thickness.update(value)
            }
            else -> {}
        }
    }

    companion object
}
