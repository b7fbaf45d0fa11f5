/*
 * Animates one numeric attribute of a box by handing the animator a target value, an optional
 * start value, a duration and an easing, all read by position from the action parameters. run
 * resolves the box and the attribute key first. A missing box makes it do nothing without a log
 * entry, while an unknown attribute name only logs a warning. It always returns Unit, so the
 * execution context stores no result for it.
 */
package com.calreren.sdk.actiondata

import values.asBoolean
import values.asBox
import values.asFloat
import values.asString
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.util.JGOLogLevel
import kotlin.time.DurationUnit

/**
 * Parameter positions: 0 is the box, 1 the attribute name, 2 the target, 3 the start value, 4 the
 * duration in milliseconds, 5 the easing name and 6 the build-on-incoming flag.
 */
internal class JGOADAnimate(private val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any {
        val box = params.resolveValue(0).asBox()
        if (box != null) {
            with(context) {
                val key = JGONodeAttributeKey.keyFromName(params.resolveValue(1).asString())
                if (key == JGONodeAttributeKey.NONE) {
                    logger.log(JGOLogLevel.WARN) { "animate called with unknown property attribute" }
                } else {
                    // A missing target becomes 0f, while a NaN target skips the animation without
                    // any log entry.
                    val desiredValue = params.resolveValue(2).asFloat() ?: 0f
                    if (!desiredValue.isNaN()) {
                        // A missing duration becomes 0 ms, a missing build flag becomes false, and
                        // a missing start value stays null. Any unlisted or missing easing name,
                        // for example "bounce", falls to EASE_IN_OUT.
                        nodeAnimator.animateBox(
                            box = box,
                            key = key,
                            duration = (params.resolveValue(4).asFloat() ?: 0f).toDuration(DurationUnit.MILLISECONDS),
                            easing = when (params.resolveValue(5).asString()) {
                                "easeInQuad" -> JGOAnimator.AnimateEasing.EASE_IN
                                "easeOutQuad" -> JGOAnimator.AnimateEasing.EASE_OUT
                                "linear" -> JGOAnimator.AnimateEasing.LINEAR
                                else -> JGOAnimator.AnimateEasing.EASE_IN_OUT
                            },
                            from = params.resolveValue(3).asFloat(),
                            to = desiredValue,
                            buildOnIncomingParams = params.resolveValue(6).asBoolean() ?: false
                        )
                    }
                }
            }

        }
        return Unit
    }

    /**
     * This text appears in the context's execution log lines, and it resolves the box again on
     * each call.
     */
    override fun toString(): String {
        val box = params.resolveValue(0).asBox()
        return "ANIMATE>$box"
    }

    companion object
}
