/*
 * Gives a percent keyword's value as the box's resolved width times the percent's fraction, e.g.
 * 25% of 320 gives 80.
 */
package com.calreren.sdk.box

import app.box.layout.BoxTypeProvider
import app.box.layout.Percent
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.NodeAttributeProperty

internal class PercentExpression(val percent: Percent) : BaseBoxTypeProvider() {
    override val type = percent

    override fun layout(
        box: BaseBox,
        attr: NodeAttributeProperty,
        context: ExpressionContext
    ) = (box.bounds.boundsWidth.resolve(context) as Number).toFloat() * percent.fraction()

    /**
     * The hash comes from the wrapped percent's value, while equality compares the Percent objects
     * themselves.
     */
    override fun hashCode() = percent.value.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentExpression) return false
        if (percent != other.percent) return false
        return true
    }

    override fun toString() = "PercentExpression(percent=$percent)"
}
