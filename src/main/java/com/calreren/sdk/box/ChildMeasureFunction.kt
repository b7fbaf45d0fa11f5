package com.calreren.sdk.box

import app.modules.ExpressionContext
import com.calreren.yoga.YogaMeasureFunction
import com.calreren.yoga.YogaSize
import com.calreren.yoga.enums.YogaMeasureMode
import kotlin.math.max
import kotlin.math.min

/**
 * Measures a child of a flex box whose width or height is left to its content. Given no bound,
 * the child takes its widest (MAX) width; given an upper bound, it fits between its MIN and MAX
 * widths; its height is the one its content has at the width it got.
 */
internal class ChildMeasureFunction(
    private val owner: JGOFlexBox,
    private val child: BaseBox,
    private val context: ExpressionContext,
) : YogaMeasureFunction {

    override fun measure(
        width: Float,
        widthMode: YogaMeasureMode,
        height: Float,
        heightMode: YogaMeasureMode
    ): YogaSize {
        // A child given its width is measured at it: its bounds, which the width is otherwise read
        // from, come from the layout that is measuring it.
        val context = if (widthMode == YogaMeasureMode.EXACTLY) context.withWidth(child, width) else context
        val maxWidth = child.measureWidth(JGOContentSize.MAX, context)
        val measuredWidth = when (widthMode) {
            YogaMeasureMode.EXACTLY -> width
            YogaMeasureMode.UNDEFINED -> maxWidth
            YogaMeasureMode.AT_MOST -> max(child.measureWidth(JGOContentSize.MIN, context), min(width, maxWidth))
        }
        // At its widest the content is at its lowest (MIN height); any narrower, it may wrap up to MAX.
        val contentHeight = if (measuredWidth >= maxWidth) {
            child.measureHeight(JGOContentSize.MIN, context)
        } else {
            child.measureHeight(JGOContentSize.MAX, context)
        }
        val measuredHeight = when (heightMode) {
            YogaMeasureMode.EXACTLY -> height
            YogaMeasureMode.UNDEFINED -> contentHeight
            YogaMeasureMode.AT_MOST -> min(height, contentHeight)
        }
        return YogaSize(measuredWidth, measuredHeight)
    }
}
