package layout

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import com.calreren.sdk.util.TimestampConverter

/** The number value types of box attributes. */
enum class NumberType(private val type: AttrValueType) {
    INT(AttrValueType.INTEGER),
    DOUBLE(AttrValueType.DOUBLE);

    /** This type with [default] as its unset value: unset or unconvertible values read as [default]. */
    fun of(default: Any?): SceneComponent = DefaultedValueType(type, default)
}

/** [type], with [default] in place of its own initial value and of values it cannot convert. */
class DefaultedValueType(private val type: SceneComponent, private val default: Any?) : SceneComponent by type {
    override fun initialValue(): Any? = default

    override fun finish(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        type.finish(value, converter, context) ?: default
}
