/*
 * Exposes an image box's natural size as a resolver: selector 0 gives width, and any other
 * selector gives height.
 */
package com.calreren.sdk.box

import app.box.layout.Resolver
import app.modules.ExpressionContext

internal class ContextFunction(val box: ImageBox, val selector: Int) : Resolver {
    override fun resolve(context: ExpressionContext): Any? {
        return when (selector) {
            0 -> box.resolveNaturalWidth(context)
            else -> box.resolveNaturalHeight(context)
        }
    }
}
