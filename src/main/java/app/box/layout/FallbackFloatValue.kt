/*
 * Provider built by createBoundsValue that wraps an optional inner provider with a float default;
 * it reports the inner provider's type, or ConstantKeyword when there is none.
 */
package app.box.layout

import app.modules.ExpressionContext
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty

class FallbackFloatValue(val source: BoxTypeProvider?, val defaultValue: Float) : BoxTypeProvider {
    override val type: CssKeyword get() = source?.type ?: ConstantKeyword.INSTANCE

    override fun layout(binder: AttributeBinder, attr: NodeAttributeProperty, context: ExpressionContext): Any? {
        val box = binder as BaseBox
        // An undefined box gets rightSpec's initial value even when a source exists; otherwise the
        // source's result is cast to Number, and only without a source is the default used.
        return when {
            // If the box is undefined don't evaluate the expression
            box.isDefined(context).not() -> (SceneSpecs.rightSpec.initialValue() as Number).toFloat()

            // Else evaluate normally
            source != null -> (source.layout(box, attr, context) as Number).toFloat()

            // Fallback to default value
            else -> defaultValue
        }
    }
}
