/*
 * Maps CSS sizing keywords to the providers that compute them, so a parsed keyword becomes layout
 * behaviour for a box.
 */
package com.calreren.sdk.box

import app.box.layout.BoxTypeFactory
import app.box.layout.BoxTypeProvider
import app.box.layout.ClosestCornerKeyword
import app.box.layout.ClosestSideKeyword
import app.box.layout.CssKeyword
import app.box.layout.FarthestCornerKeyword
import app.box.layout.FarthestSideKeyword
import app.box.layout.Percent

public abstract class BoxBindingBase : BoxTypeFactory {
    public companion object {}
    /**
     * The four singleton keywords are matched against their INSTANCE objects. Each Percent gets
     * its own PercentExpression, and any other keyword yields null.
     */
    override fun createProvider(node: BaseBox, keyword: CssKeyword): BoxTypeProvider? =
        when (keyword) {
            FarthestCornerKeyword.INSTANCE -> FarthestCornerTransformer
            ClosestCornerKeyword.INSTANCE -> MinRadiusTransformer
            FarthestSideKeyword.INSTANCE -> FarthestEdgeTransformer
            ClosestSideKeyword.INSTANCE -> MinEdgeTransformer
            is Percent -> PercentExpression(keyword)
            else -> null
        }
}
