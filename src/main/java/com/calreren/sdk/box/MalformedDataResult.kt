package com.calreren.sdk.box

import app.box.layout.BottomKeyword
import app.box.layout.BoxTypeFactory
import app.box.layout.BoxTypeProvider
import app.box.layout.CenterKeyword
import app.box.layout.CssKeyword
import app.box.layout.LeftKeyword
import app.box.layout.MiddleKeyword
import app.box.layout.Percent
import app.box.layout.RightKeyword
import app.box.layout.TopKeyword

/**
 * The keyword resolvers of box attributes that take position keywords. START_X gives the
 * horizontal keywords (left 0, center half the width, right the width, a percentage of the width),
 * START_Y the vertical ones (top 0, middle half the height, bottom the height). The other entries
 * take no keyword: their values are numbers or expressions.
 */
enum class MalformedDataResult : BoxTypeFactory {
    START_X {
        override fun createProvider(baseBox: BaseBox, cssKeyword: CssKeyword): BoxTypeProvider? = when (cssKeyword) {
            LeftKeyword -> ZeroExpression
            CenterKeyword -> HalfSizeExpression
            RightKeyword -> RawValueExpression
            is Percent -> PercentExpression(cssKeyword)
            else -> null
        }
    },
    START_Y {
        override fun createProvider(baseBox: BaseBox, cssKeyword: CssKeyword): BoxTypeProvider? = when (cssKeyword) {
            TopKeyword -> ZeroExpression2
            MiddleKeyword -> HalfExpression
            BottomKeyword -> FloatExpression
            else -> null
        }
    },
    COLUMN_SPAN,
    ROW_SPAN,
    TEXT_WIDTH,
    TEXT_HEIGHT,
    OVERLAY_COLOR;

    override fun createProvider(baseBox: BaseBox, cssKeyword: CssKeyword): BoxTypeProvider? = null
}
