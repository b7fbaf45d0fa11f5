/*
 * Applies one of several fixed extractions to a box or form field, chosen by an integer selector,
 * against one expression context. The target arrives untyped and each branch casts it, so a
 * selector given the wrong kind of object throws ClassCastException.
 */
package com.calreren.sdk.box

import app.box.layout.AutoScope
import app.box.layout.BottomKeyword
import app.box.layout.CenterKeyword
import app.box.layout.GrowKeyword
import app.box.layout.LeftKeyword
import app.box.layout.MiddleKeyword
import app.box.layout.Percent
import app.box.layout.RightKeyword
import app.box.layout.TopKeyword
import app.modules.ExpressionContext
import com.calreren.sdk.util.Duration2
import transform.Transform

internal class BoxSelectorFunction(
    val context: ExpressionContext,
    val selector: Int
) : Transform {
    override operator fun invoke(v: Any?) = when (selector) {
        // Bottom edge: top plus height plus bottom padding. A Percent height counts as 0, and so
        // does a keyword or percent top. For example, top 20, height 100 and padding 8 give 128,
        // while a Middle top gives 108.
        0 -> {
            val box = v as BaseBox
            val h = when (box.bounds.intrinsicHeight.source?.type) {
                is Percent -> 0f
                is AutoScope,
                GrowKeyword -> (box.bounds.intrinsicHeight.resolve(context) as Number).toFloat()
                else -> (box.bounds.boundsHeight.resolve(context) as Number).toFloat()
            }
            val y = when (box.bounds.boundsTop.source?.type) {
                TopKeyword,
                MiddleKeyword,
                BottomKeyword,
                is Percent -> 0f
                else -> (box.bounds.boundsTop.resolve(context) as Number).toFloat()
            }
            val padBottom = (box.padding.bottom.resolve(context) as Number).toFloat()
            y + h + padBottom
        }
        1 -> (v as BaseBox).lookup(context)
        // Percent-width boxes give 0. Keyword or percent left positions use the constraints' X
        // extent, and other positions use the outer width.
        2 -> {
            val box = v as BaseBox
            if (box.bounds.intrinsicWidth.source?.type is Percent) {
                0f
            } else when (box.bounds.boundsLeft.source?.type) {
                LeftKeyword,
                CenterKeyword,
                RightKeyword,
                is Percent -> (box.bounds.constraintsExtentX.resolve(context) as Number).toFloat()
                else -> (box.bounds.constraintsOuterWidth.resolve(context) as Number).toFloat()
            }
        }
        3 -> (v as BaseBox).lookup(context)
        4 -> (v as BaseBox).lookup(context)
        5 -> (v as BaseBox).lookup(context)
        6 -> (v as BaseBox).lookup(context)
        // Pairs a non-blank value with its field. A null or blank value gives null.
        7 -> {
            val formField = v as FormField
            (formField.valueProperty.resolve(context) as String?)?.takeIf { !it.isBlank() }?.let { it to formField }
        }
        8 -> (v as BaseBox).lookup(context)
        9 -> (v as BaseBox).lookup(context)
        // This selector returns the raw value, blank included. Any selector above 10 expects a
        // TextInputBox and pairs it with its last interaction time, or gives null.
        10 -> (v as FormField).valueProperty.resolve(context) as String?
        else -> ((v as TextInputBox).lastInteractionTime.resolve(context) as Duration2?)?.let { v to it }
    }
}
