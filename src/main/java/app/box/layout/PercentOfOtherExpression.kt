/*
 * Vertical counterpart of PercentExpression, resolving a percentage to the top inset plus that
 * fraction of the container's available height.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

class PercentOfOtherExpression(val percent: Percent) : BoxTypeProvider {

    override val type: CssKeyword
        get() = percent

    override fun layout(box: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val source = box as BaseBox
        val sizeAxis = source.container.availableHeight(source, context)
        // Example: a fraction of 0.5 of height 300 gives 150, and a top inset of 20 makes the
        // result 170.
        val minGap = percent.fraction() * sizeAxis
        val minBoundary = (source.insets.top.evaluate(context) as Number).toFloat()
        return minBoundary + minGap
    }

    /**
     * The printed label reads PercentExpression, so equals, not this string, separates the two
     * classes.
     */
    override fun toString(): String {
        return "PercentExpression(percent=$percent)"
    }

    /**
     * Matches only another instance of this class with an equal percent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentOfOtherExpression) return false

        if (percent != other.percent) return false

        return true
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }
}
