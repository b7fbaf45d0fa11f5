/*
 * Supplies a box's intrinsic size. The width is read live from the resolver's dimension attribute
 * and becomes 0 when it does not convert to a float. The height is always the fixed value given at
 * construction.
 */
package com.calreren.sdk.box

import com.calreren.sdk.util.ValueConverter
import app.modules.ExpressionContext

class DimensionSource(
    val value: Float,
    val resolver: ScreenStateBox,
) : IntrinsicSizeProvider {
    override fun getIntrinsicWidth(box: BaseBox, context: ExpressionContext): Float =
        ValueConverter.toFloatOrNull(resolver.dimension.evaluateValue(context)) ?: 0f

    override fun getIntrinsicHeight(box: BaseBox, context: ExpressionContext): Float = value
}
