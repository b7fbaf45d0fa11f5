package attributes

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import app.keys.DurationUtils
import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.util.TimestampConverter

/**
 * The value types that box attributes are declared with.
 */
object ValueType {
    val BOOLEAN = AttrValueType.BOOLEAN
    val STRING = AttrValueType.STRING
    val INTEGER = AttrValueType.INTEGER
    val DOUBLE = AttrValueType.DOUBLE
    val FLOAT = AttrValueType.FLOAT

    /** A plain number, held as a Double. */
    val NUMBER = AttrValueType.DOUBLE

    /** A length in dp, held as a Float. */
    val DIMENSION = AttrValueType.FLOAT

    /** An Int that can also be converted outside an expression. */
    val INT = Converting<Int>(AttrValueType.INTEGER)

    /**
     * A Double limited to min..max, starting at defaultValue. For example ranged(0.0, 1.0, 1.0)
     * turns 1.5 into 1.0 and -2 into 0.0.
     */
    fun ranged(min: Double, max: Double, defaultValue: Double): SceneComponent = Ranged(min, max, defaultValue)

    class Converting<T>(private val type: SceneComponent) : SceneComponent by type {
        /** The value as this type, or null when it does not convert. */
        @Suppress("UNCHECKED_CAST")
        fun convert(value: Any?): T? = type.finish(value, null, ExpressionContext.EMPTY) as T?

        @Suppress("UNCHECKED_CAST")
        fun defaultValue(): T? = type.initialValue() as T?
    }

    private class Ranged(val min: Double, val max: Double, val defaultValue: Double) : SceneComponent {
        override fun initialValue(): Any? = defaultValue

        override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Any? =
            (AttrValueType.DOUBLE.finish(value, converter, nestedContext) as Double?)?.coerceIn(min, max)

        override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, (value as Number).toDouble())

        override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
            DurationUtils.defaultUpdate(this, value, converter, context)
    }
}
