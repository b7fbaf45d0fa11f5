package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.SizedUiTarget
import com.calreren.sdk.ui.compose.ComposeStateHolder
import app.modules.ExpressionContext

/**
 * Minimum size is 44 by 44 whatever the content size or context. Both arguments are ignored.
 */
class DefaultSizeBox(boxContext: BoxParameters) : BaseBox(boxContext), SizedUiTarget<ComposeStateHolder> {
    // Fixed minimum size in both directions.
    override fun getMinWidth(size: JGOContentSize, context: ExpressionContext): Float {
        return 44f
    }

    override fun getMinHeight(size: JGOContentSize, context: ExpressionContext): Float {
        return 44f
    }

    override fun addListener(view: UiTarget) {
        view as ComposeStateHolder
        super.addListener(view)
    }
}
