/*
 * Singleton provider typed CenterKeyword that places a box centred within its intrinsic inner
 * width, shifted by its left margin.
 */
package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty

class ContentCenterValue private constructor() : BoxTypeProvider {
    override val type: CssKeyword
        get() = CenterKeyword

    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val box = binder as BaseBox
        // Half of the width left over beside the box's outer width
        val offset = (box.intrinsicSize.innerWidth(box, context) -
            (box.bounds.constraintsOuterWidth.evaluate(context) as Number).toFloat()) / 2
        // Example: inner width 300 and outer width 100 give an offset of 100, and a left margin of
        // 8 makes the result 108; an outer width larger than the inner gives a negative offset.
        return (box.margin.left.evaluate(context) as Number).toFloat() + offset
    }

    companion object {
        val instance = ContentCenterValue()
        val type: CssKeyword
            get() = CenterKeyword
    }
}
