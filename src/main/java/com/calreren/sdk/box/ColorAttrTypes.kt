package com.calreren.sdk.box

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import app.keys.DurationUtils
import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.util.HexColor
import com.calreren.sdk.util.TimestampConverter

/**
 * The value types of colour attributes.
 */
enum class ColorAttrTypes : SceneComponent {
    /**
     * A colour held as a HexColor: a HexColor stays as it is, text in "#RRGGBB" or "#RRGGBBAA"
     * form is parsed, anything else gives null.
     */
    COLOR {
        override fun initialValue(): Any? = null

        override fun finish(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
            value as? HexColor
                ?: HexColor.parse(AttrValueType.STRING.finish(value, converter, context ?: ExpressionContext.EMPTY) as String?)

        override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, value as HexColor?)

        override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
            DurationUtils.defaultUpdate(this, value, converter, context)
    },
}

/** The colour's "#RRGGBB" or "#RRGGBBAA" text, as string colour attributes hold it. */
val HexColor.hex: String
    get() = value
