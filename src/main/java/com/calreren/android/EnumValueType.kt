package com.calreren.android

import app.box.layout.SceneComponent
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.util.TimestampConverter
import app.modules.ExpressionContext

/**
 * The value type of an attribute that holds one constant of an enum. A text value picks the
 * constant whose text form (given by [textOf]) it spells, ignoring case, '-' and '_'; a constant
 * is kept as it is; anything else converts to null, which leaves the attribute at its default.
 */
class EnumValueType<E : Enum<E>>(
    val values: Array<E>,
    val textOf: (E) -> String,
    val default: E,
) : SceneComponent {

    override fun initialValue(): Any? = default

    override fun finish(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? = when (value) {
        is Enum<*> -> values.firstOrNull { it === value }
        is String -> normalize(value).let { text -> values.firstOrNull { normalize(textOf(it)) == text } }
        else -> null
    }

    override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        finish(value, converter, context) ?: default

    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, value)

    private fun normalize(text: String): String = text.replace("-", "").replace("_", "").lowercase()
}
