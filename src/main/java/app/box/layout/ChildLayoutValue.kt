/*
 * Singleton provider that wrapForGrow installs when a box's intrinsicSize is a
 * FloatAttributeResolver; it hands each offset bound to that resolver by attribute key.
 */
package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.FloatAttributeResolver
import com.calreren.sdk.box.params.NodeAttributeProperty

class ChildLayoutValue private constructor() : BoxTypeProvider {
    override val type: CssKeyword
        get() = BuiltinKeyword.INSTANCE

    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val box = binder as BaseBox
        // Once we have taken on this property, we can obtain it's final resolved value
        val provider = box.intrinsicSize as FloatAttributeResolver
        // Both casts throw ClassCastException if the binder is not a BaseBox or its intrinsicSize
        // is not a FloatAttributeResolver.
        return provider.resolveFloat(attr.key, box, context)
    }

    companion object {
        val instance = ChildLayoutValue()
        val type: CssKeyword
            get() = BuiltinKeyword.INSTANCE
    }
}
