/*
 * Resolves the middle keyword to a vertical position that centres the box within the height its
 * container makes available, shifted down by the top inset.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

object CenteredExpression : BoxTypeProvider {

    override val type = MiddleKeyword

    override fun layout(box: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val source = box as BaseBox
        // Example: available height 300 and frame height 100 give an offset of (300 - 100) / 2 =
        // 100, and a top inset of 10 then returns 110.
        val offset = (source.container.availableHeight(source, context) - (source.frame.height.evaluate(context) as Number).toFloat()) / 2
        return (source.insets.top.evaluate(context) as Number).toFloat() + offset
    }
}
