package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.ui.tasks.JGOExecutor
import com.calreren.sdk.util.JGOLogLevel
import kotlin.coroutines.EmptyCoroutineContext

class JGOAnimator(context: ActionExecutionContext) {
    private val context = context

    /**
     * Applies a change of an annulus attribute on the foreground scope; other keys are ignored.
     */
    fun animateAnnulus(
        box: AnnulusBox,
        obsKey: JGONodeAttributeKey,
        d: Double,
    ) {
        // A suppressed box is skipped silently here, while animateBox logs before returning.
        if (box.suppressed) {
            return
        }

        // Only the four annulus keys launch work. Any other key returns without touching the
        // executor.
        when (obsKey) {
            JGONodeAttributeKey.ANNULUSBOX_ARC,
            JGONodeAttributeKey.ANNULUSBOX_START_ANGLE,
            JGONodeAttributeKey.ANNULUSBOX_RADIUS,
            JGONodeAttributeKey.ANNULUSBOX_THICKNESS,
            -> {
                val executor = box.params.scene.context.executor
                // The update runs later on the foreground scope, so the attribute still holds its
                // old value when this method returns.
                executor.launch(JGOExecutor.Scope.FOREGROUND, EmptyCoroutineContext) {
                    applyAnnulusValue(box, obsKey, d)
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
        duration: Long,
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
        executor.launch(JGOExecutor.Scope.FOREGROUND, EmptyCoroutineContext) {
            // buildOnIncomingParams is passed on as the animate flag.
            this@JGOAnimator.animateBoxInternal(
                box = box,
                key = key,
                from = from,
                to = to,
                animate = buildOnIncomingParams,
                duration = duration,
                easing = easing,
            )
        }
    }

    /**
     * Keys outside the four annulus attributes do nothing. This matches the filter in
     * animateAnnulus.
     */
    private fun applyAnnulusValue(box: AnnulusBox, key: JGONodeAttributeKey, value: Double) {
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
