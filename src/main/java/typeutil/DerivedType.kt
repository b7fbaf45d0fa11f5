package typeutil

import app.box.layout.SceneComponent
import app.keys.DurationUtils
import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.util.TimestampConverter

/**
 * A value type whose values are what fromValue makes of the raw value; toRaw gives the raw form
 * back for a spec. Its initial value is what fromValue makes of null.
 */
fun <T> derivedType(fromValue: (Any?) -> T, toRaw: (T) -> Any?): SceneComponent = DerivedType(fromValue, toRaw)

private class DerivedType<T>(
    private val fromValue: (Any?) -> T,
    private val toRaw: (T) -> Any?,
) : SceneComponent {
    override fun initialValue(): Any? = fromValue(null)

    override fun finish(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? = fromValue(value)

    @Suppress("UNCHECKED_CAST")
    override fun toSpec(value: Any?): CallbackRunnable = CallbackRunnable(7, this, toRaw(value as T))

    override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        DurationUtils.defaultUpdate(this, value, converter, context)
}
