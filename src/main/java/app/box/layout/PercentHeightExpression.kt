/*
 * Sizes a box's height as a fraction of the height its container makes available, then subtracts
 * the box's top and bottom padding. The type keyword is the percent itself.
 */
package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import kotlin.math.max

/**
 * Layout expression that makes the current box a specific percentage of its parent's height
 */
data class PercentHeightExpression(val percent: Percent) : BoxTypeProvider {
    override val type: CssKeyword get() = percent
    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, ctx: ExpressionContext): Any? {
        val node = binder as BaseBox
        val parentHeight = node.container.availableHeight(node, ctx)
        val actualHeight = (parentHeight * percent.fraction())
        val padding = node.padding
        // If the available height is 200 and fraction() gives 0.5, the result is 100, and padding
        // of 10 and 15 leaves 75. If the padding adds up to more than 100, the result clamps to 0.
        return max(
            0.0f,
            actualHeight - (padding.top.resolve(ctx) as Number).toFloat() - (padding.bottom.resolve(ctx) as Number).toFloat()
        )
    }

    override fun toString(): String = "PercentExpression(percent=$percent)"
}
