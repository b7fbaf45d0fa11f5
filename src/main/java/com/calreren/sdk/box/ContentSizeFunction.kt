/*
 * Resolves one content measurement of a box picked by selector: 0–1 MIN, 2–3 MAX, 4 FIT height,
 * and 5 and up FIT width. Even selectors measure height and odd ones width.
 */
package com.calreren.sdk.box

import app.box.layout.Resolver
import app.modules.ExpressionContext

internal class ContentSizeFunction(val box: BaseBox, val selector: Int) : Resolver {
    override fun resolve(context: ExpressionContext): Any? = when (selector) {
        0 -> box.measureHeight(JGOContentSize.MIN, context)
        1 -> box.measureWidth(JGOContentSize.MIN, context)
        2 -> box.measureHeight(JGOContentSize.MAX, context)
        3 -> box.measureWidth(JGOContentSize.MAX, context)
        4 -> box.measureHeight(JGOContentSize.FIT, context)
        else -> box.measureWidth(JGOContentSize.FIT, context)
    }
}
