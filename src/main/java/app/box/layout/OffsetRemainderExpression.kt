/*
 * Resolves the bottom keyword to a vertical position measured back from the height the container
 * makes available for this box.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty
import app.modules.ExpressionContext

object OffsetRemainderExpression : BoxTypeProvider {

    override val type = BottomKeyword

    override fun layout(box: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val source = box as BaseBox
        val length = source.container.availableHeight(source, context)
        val clearance = (source.insets.bottom.evaluate(context) as Number).toFloat()
        val offset = (source.frame.bottom.evaluate(context) as Number).toFloat()
        // Subtracts the frame's bottom value and the bottom inset; for example, height 400, frame
        // bottom 50 and inset 10 give 340.
        return length - offset - clearance
    }
}
