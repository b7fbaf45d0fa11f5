package app.keys

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import app.box.layout.SwitchableExpression
import app.modules.ExpressionContext
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.util.TimestampConverter
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import values.asIntOrNull

/**
 * Helpers that Java and Kotlin code call as statics: attribute specs, action argument reading and
 * a few number and URL helpers.
 */
object DurationUtils {
    /** [value] held within [min] and [max]. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * A spec whose values are the source's values mapped through [transform].
     */
    @JvmStatic
    fun s1(source: SceneComponent, transform: (Any?) -> Any?): SwitchableExpression =
        SwitchableExpression(source, transform, 1)

    /**
     * A spec that keeps a value of the source only when [predicate] yields true for it.
     */
    @JvmStatic
    fun r1(source: SceneComponent, predicate: (Any?) -> Any?): SwitchableExpression =
        SwitchableExpression(source, predicate, 0)

    /**
     * What update does for a component that has no update of its own: the value is finished as
     * when it is read.
     */
    @JvmStatic
    fun defaultUpdate(
        component: SceneComponent,
        value: Any?,
        converter: TimestampConverter?,
        context: ExpressionContext?,
    ): Any? = component.finish(value, converter, context ?: ExpressionContext.EMPTY)

    @JvmStatic
    fun convert(component: SceneComponent, value: Any?, converter: TimestampConverter?): Any? =
        component.update(value, converter, ExpressionContext.EMPTY)

    @JvmStatic
    fun intValue(reader: NodeAttributeReader?): Int? = reader?.asIntOrNull()

    @JvmStatic
    fun toIntOrNull(value: NodeAttributeReader?): Int? = value?.asIntOrNull()

    @JvmStatic
    fun floatValue(reader: NodeAttributeReader?): Float? = reader?.getAttribute(AttrValueType.FLOAT) as Float?

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun listValue(reader: NodeAttributeReader?): List<Any?>? = reader?.getAttribute(AttrValueType.LIST) as List<Any?>?

    /**
     * The list argument with each element as text; null elements are left out.
     */
    @JvmStatic
    fun asStringList(reader: NodeAttributeReader?): List<String>? = listValue(reader)?.mapNotNull { it?.toString() }

    @JvmStatic
    fun toDuration(value: Int, unit: DurationUnit): Duration = value.toDuration(unit)

    @JvmStatic
    fun coerceIn(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * [high] in the upper 32 bits, [low] in the lower ones.
     */
    @JvmStatic
    fun packInts(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun setEncodedPath(builder: URLBuilder, encodedPath: String) {
        builder.encodedPath = encodedPath
    }
}
