/*
 * Resolves a percentage to a horizontal position, which is the left inset plus that fraction of
 * the width the container makes available.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

class PercentExpression(val percent: Percent) : BoxTypeProvider {

    /**
     * The percent itself serves as the keyword, so each instance reports its own value.
     */
    override val type: CssKeyword
        get() = percent

    override fun layout(box: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val source = box as BaseBox
        val sizeAxis = source.container.availableWidth(source, context)
        // Example: a fraction of 0.25 of width 200 gives 50, and a left inset of 8 makes the
        // result 58.
        val minGap = percent.fraction() * sizeAxis
        val minBoundary = (source.insets.left.evaluate(context) as Number).toFloat()
        return minBoundary + minGap
    }

    override fun toString(): String {
        return "PercentExpression(percent=$percent)"
    }

    /**
     * Equality and hash depend on percent alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentExpression) return false

        if (percent != other.percent) return false

        return true
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }
}
