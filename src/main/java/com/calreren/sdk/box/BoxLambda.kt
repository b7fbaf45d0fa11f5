/*
 * One callable whose tag picks one of three bodies, each casting target, argument and parameter
 * differently; a mismatched combination throws ClassCastException.
 */
package com.calreren.sdk.box

import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGONodeAttributeKey

/**
 * Shared lambda implementation; [tag] selects the body that runs.
 */
internal class BoxLambda<T>(
    val tag: Int,
    val target: T,
    val argument: Any,
) : (Any) -> Any {
    override operator fun invoke(p1: Any): Any {
        return when (this.tag) {
            // Stores p1, a Float widened to Double, under the argument key on the target box and
            // returns the setAttribute result.
            0 -> {
                (this.target as BaseBox).setAttribute((this.argument as JGONodeAttributeKey), (p1 as Float).toDouble())
            }
            // True when the field's formId, resolved in the target context, equals the argument
            // string.
            1 -> {
                ((p1 as FormFieldBox).formId.resolve(this.target as ExpressionContext) == (this.argument as String))
            }
            else -> {
                // Any other tag sums, as Floats, the layoutSpec position value and the spacing
                // text and shadow values, all resolved in the argument context.
                val scale = (p1 as BaseBox)
                val paramFactory = (this.target as BoxParamFactory)
                val parentSize = paramFactory.buildPositionAttr(scale.layoutSpec).resolve(this.argument as ExpressionContext)
                (
                    ((parentSize as Number).toFloat() +
                        ((paramFactory.buildTextAttr(scale.spacing).resolve(this.argument) as Number).toFloat()))+
                        (paramFactory.buildShadowAttr(scale.spacing).resolve(this.argument) as Number).toFloat()
                )
            }
        }
    }
}
