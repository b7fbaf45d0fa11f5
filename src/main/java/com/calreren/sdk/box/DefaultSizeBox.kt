package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.SizedUiTarget
import com.calreren.sdk.ui.compose.ComposeStateHolder
import app.modules.ExpressionContext
import app.box.layout.AttrValueType
import attrtypes.AttrTypes
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.util.HexColor

/**
 * Minimum size is 44 by 44 whatever the content size or context. Both arguments are ignored.
 */
class DefaultSizeBox(boxContext: BoxContext) : BaseBox(boxContext), SizedUiTarget<ComposeStateHolder> {
    // Fixed minimum size in both directions.
    override fun getMinWidth(size: JGOContentSize, context: ExpressionContext): Float {
        return 44f
    }

    override fun getMinHeight(size: JGOContentSize, context: ExpressionContext): Float {
        return 44f
    }

    /**
     * The colour the indicator spins in, as its colour binder (bound to the foreground colour) reads it: the
     * foreground colour, inherited where the box sets none, black where no box does.
     */
    override val backgroundColor: NodeAttributeProperty = AttrValueType.computedAttribute(
        this, JGONodeAttributeKey.BOX_FG_COLOR, AttrTypes.ANY,
    ) { box, context -> box.style.resolveForegroundColor(context) ?: HexColor.BLACK }

    override fun addListener(view: UiTarget) {
        view as ComposeStateHolder
        super.addListener(view)
    }
}
