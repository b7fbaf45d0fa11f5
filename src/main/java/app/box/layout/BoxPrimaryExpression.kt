/*
 * Resolves the left keyword to the box's evaluated left inset, which must be a Float because it is
 * cast directly.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

object BoxPrimaryExpression : BoxTypeProvider {

    override val type = LeftKeyword

    override fun layout(box: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        // The attribute argument is not read, and a binder that is not a BaseBox fails the cast.
        return (box as BaseBox).insets.left.evaluate(context) as Float
    }
}
