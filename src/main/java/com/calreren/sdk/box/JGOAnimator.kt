package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Internal class that handles animating box attributes.
 */
internal class JGOAnimator(private val context: JGOActionExecutionContext) {
    enum class AnimateEasing {
        LINEAR, EASE_IN, EASE_OUT, EASE_IN_OUT;

        companion object
    }

    suspend fun animateBox(
        box: BaseBox,
        attribute: JGONodeAttributeKey,
        fromValue: Float?,
        toValue: Float,
        toggle: Boolean,
        duration: Duration,
        easing: AnimateEasing
    ) {
        // Reading the range and every attribute write happen under the scene lock.
        box.boxContext.scene.sdkContext.lock.mutex.withLock {
            val range = box.attributes.animationRange(attribute, fromValue, toValue, toggle)
            // Under 50 ms or with an empty range, the end value is set at once; exactly 50 ms
            // still animates.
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

    suspend fun animateAnnulus(
        box: AnnulusBox,
        obsKey: JGONodeAttributeKey,
        endValue: Double,
    ) {
        box.boxContext.scene.sdkContext.lock.mutex.withLock {
            // The start value is read before any reset below; keys not listed start from 0.0.
            var toAttrValue = when (obsKey) {
                JGONodeAttributeKey.ANNULUSBOX_ARC -> box.arc.get()
                JGONodeAttributeKey.ANNULUSBOX_START_ANGLE -> box.startAngle.get()
                JGONodeAttributeKey.ANNULUSBOX_RADIUS -> box.radius.get()
                JGONodeAttributeKey.ANNULUSBOX_THICKNESS -> box.thickness.get()
                else -> 0.0
            }
            var resolvedToValue = endValue
            // A non-finite target resets the attribute and animates to its default
            if (!resolvedToValue.isFinite()) {
                // Only start angle and arc are reset; other keys keep the non-finite target.
                when (obsKey) {
                    JGONodeAttributeKey.ANNULUSBOX_START_ANGLE -> {
                        box.startAngle.set(null)
                        resolvedToValue = box.startAngle.get()
                    }

                    JGONodeAttributeKey.ANNULUSBOX_ARC -> {
                        box.arc.set(null)
                        resolvedToValue = box.arc.get()
                    }

                    else -> {}
                }
            }
            val duration = box.animateChanges.get().milliseconds
            // Unlike animateBox, exactly 50 ms is applied at once here.
            if (duration <= 50.milliseconds || toAttrValue == resolvedToValue) {
                applyAnnulusValue(box, obsKey, resolvedToValue)
                // Returns from animateAnnulus; withLock still releases the mutex.
                return
            }

            // Values pass through Float, so each frame has only float precision.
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
}
