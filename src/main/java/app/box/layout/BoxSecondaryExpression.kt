/*
 * Resolves the top keyword to the box's evaluated top inset and ignores the attribute argument.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

object BoxSecondaryExpression : BoxTypeProvider {

    override val type = TopKeyword

    override fun layout(box: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val source = box as BaseBox
        // This is a direct Float cast, so an inset that evaluates to any other Number type throws.
        return source.insets.top.evaluate(context) as Float
    }
}
