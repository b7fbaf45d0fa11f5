/*
 * SceneComponent for map-valued attributes whose initial value is one shared empty map; updates go
 * through DurationUtils.defaultUpdate.
 */
package app.box.layout

import app.keys.DurationUtils
import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.util.TimestampConverter

object EmptyMapValueType : SceneComponent {
    val emptyMap = mapOf<Any?, Any?>()
    override fun initialValue(): Any? = emptyMap

    override fun toSpec(value: Any?): CallbackRunnable =
        CallbackRunnable(7, this, value as Map<String, Any>)

    /**
     * Entries with null values are dropped and keys are turned into strings with toString, so the
     * !! on values cannot fail; a null from converter.toMap passes through as null.
     */
    override fun finish(value: Any?, converter: TimestampConverter, nestedContext: ExpressionContext): Any? =
        converter.toMap(value)
            ?.filterValues { it != null }
            ?.mapKeys { it.key.toString() }
            ?.mapValues { it.value!! }

    override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        DurationUtils.defaultUpdate(this, value, converter, context)
}
