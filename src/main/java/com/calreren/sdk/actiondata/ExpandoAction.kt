/*
 * Opens, closes or toggles a box by animating its intrinsic width or height, using three
 * positional parameters: axis, behavior and target box. Opening animates toward the box's current
 * intrinsic size on that axis. Closing animates toward zero. Toggle also passes zero but sets the
 * toggle flag, so the node animator picks the direction. An unresolved box is skipped silently,
 * and a disabled box is skipped with a warning.
 */
package com.calreren.sdk.actiondata

import values.asBox
import values.asString
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.box.JGOAxis
import com.calreren.sdk.box.params.JGONodeAttributeKey
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ExpandoAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val logger = context.logger

        // Any value other than "horizontal", including null, selects the vertical axis.
        val axis = if (params.resolveValue(0).asString() == "horizontal")
            JGOAxis.HORIZONTAL
        else
            JGOAxis.VERTICAL
        // A missing or unrecognised behavior string falls back to toggle.
        val behavior = when (params.resolveValue(1).asString()) {
            "open" -> ExpandoBehavior.OPEN
            "close" -> ExpandoBehavior.CLOSE
            "toggle" -> ExpandoBehavior.TOGGLE
            else -> ExpandoBehavior.TOGGLE
        }
        val boxName = params.resolveValue(2).asBox()
        val box = boxName
        if (box == null) {
            return
        } else if (box.isDisabled) {
            logger.warn { "Trying $behavior a disabled box: $box" }
            return
        }

        // only size the box up if opening
        val size: Float = when {
            // Close and toggle both pass 0. For example, toggling a box whose intrinsic height is
            // 120 still sends size 0, with the toggle flag true.
            behavior != ExpandoBehavior.OPEN -> 0f
            axis == JGOAxis.VERTICAL -> (box.intrinsicHeight.value).toFloat()
            else -> (box.intrinsicWidth.value).toFloat()
        }

        context.nodeAnimator.animateBox(
                box,
                when (axis) {
                    JGOAxis.HORIZONTAL -> JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH
                    else -> JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT
                },
                500.toDuration(DurationUnit.MILLISECONDS),
                JGOAnimator.AnimateEasing.EASE_OUT,
                null,
                size,
                behavior == ExpandoBehavior.TOGGLE
        )
    }

    /**
     * Resolves parameter 2 again each time it is called, so the text reflects the box at that
     * moment.
     */
    override fun toString() = "EXPANDO>${params.resolveValue(2).asBox()}"

    companion object {
        enum class ExpandoBehavior {
            OPEN,
            CLOSE,
            TOGGLE
        }
    }
}
