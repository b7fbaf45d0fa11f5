package com.calreren.sdk.ui

import com.calreren.sdk.box.GradientBox2
import com.calreren.sdk.box.JGOGradientBox.Angle
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor
import app.modules.ExpressionContext
import kotlin.text.lowercase as lowercaseText

/**
 * An unparsable start color falls back to gray and an end color to white; opacity 0.5 with alpha
 * 128 gives about 0.25.
 */
internal data class JGOGradientParameters(
    val startColor: HexColor,
    val endColor: HexColor,
    val gradientAngle: Angle,
) {
    // Each color's opacity is the box opacity scaled by the color's own alpha.
    constructor(box: GradientBox2): this(
        startColor = (HexColor.parse(box.startColor.evaluate(ExpressionContext.DEFAULT)) ?: ColorConstants.GRAY).withOpacity(
            box.startOpacity.defaultValue.toDouble() *
                ((HexColor.parse(box.startColor.evaluate(ExpressionContext.DEFAULT)) ?: ColorConstants.GRAY).alpha / 255.0),
        ),
        endColor = (HexColor.parse(box.endColor.evaluate(ExpressionContext.DEFAULT)) ?: ColorConstants.WHITE).withOpacity(
            box.endOpacity.defaultValue.toDouble() *
                ((HexColor.parse(box.endColor.evaluate(ExpressionContext.DEFAULT)) ?: ColorConstants.WHITE).alpha / 255.0),
        ),
        gradientAngle = box.angle.defaultValue?.lowercase().let {
            // Matching ignores case; null or an unknown name falls back to down.
            when (it) {
                "right", "end" -> Angle.GRADIENT_ANGLE_RIGHT
                "left", "start" -> Angle.GRADIENT_ANGLE_LEFT
                "down" -> Angle.GRADIENT_ANGLE_DOWN
                "up" -> Angle.GRADIENT_ANGLE_UP
                "rtlasc" -> Angle.GRADIENT_ANGLE_BOTTOMRIGHT_TOP_LEFT
                "ltrasc" -> Angle.GRADIENT_ANGLE_BOTTOMLEFT_TOPRIGHT
                "ltrdesc" -> Angle.GRADIENT_ANGLE_TOPLEFT_BOTTOMRIGHT
                "rtldesc" -> Angle.GRADIENT_ANGLE_TOPRIGHT_BOTTOMLEFT
                else -> Angle.GRADIENT_ANGLE_DOWN
            }
        },
    )
}

/** The colour with its alpha set to [opacity], 0 to 1. */
private fun HexColor.withOpacity(opacity: Double): HexColor = withAlpha(opacity)

/** Parses a colour attribute's value, a string or null. */
private fun HexColor.Companion.parse(value: Any?): HexColor? = parse(value as String?)

/** An opacity attribute's value, a number. */
private fun Any?.toDouble(): Double = (this as Number).toDouble()

/** A keyword attribute's value, a string, in lower case. */
private fun Any.lowercase(): String = (this as String).lowercaseText()
