/*
 * Resolves the right keyword to a horizontal position measured back from the width the container
 * makes available.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

object SpaceRemainderExpression : BoxTypeProvider {

    override val type = RightKeyword

    override fun layout(box: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val source = box as BaseBox
        val size = source.container.availableWidth(source, context)
        val trailingBound = (source.insets.right.evaluate(context) as Number).toFloat()
        val leadingBound = (source.frame.right.evaluate(context) as Number).toFloat()
        // Example: width 320, frame right 40 and right inset 16 give 320 - 40 - 16 = 264.
        return size - leadingBound - trailingBound
    }
}
