package attrvalues

import app.box.layout.SceneComponent
import app.keys.DurationUtils
import app.modules.ExpressionContext
import com.calreren.sdk.util.TimestampConverter

/**
 * The value as this type holds it, converted outside any expression with [converter] (dates and
 * times), as an attribute write stores it.
 */
fun SceneComponent.resolveAttributeValue(value: Any?, converter: TimestampConverter?): Any? =
    DurationUtils.convert(this, value, converter)

/**
 * The type of a map whose values are each [valueType]'s value, turned by [mapValue]; a value that is no
 * map is the empty map.
 */
fun mappedType(valueType: SceneComponent, mapValue: (Any?) -> Any?): SceneComponent = MappedValueType(valueType, mapValue)

private class MappedValueType(private val valueType: SceneComponent, private val mapValue: (Any?) -> Any?) :
    SceneComponent by valueType {
    override fun initialValue(): Any? = emptyMap<String, Any?>()

    override fun finish(obj: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        toMap(valueType.finish(obj, converter, context))

    override fun update(obj: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? =
        toMap(valueType.update(obj, converter, context))

    private fun toMap(value: Any?): Any? =
        (value as? Map<*, *>)?.entries?.associate { (key, item) -> key.toString() to mapValue(item) } ?: initialValue()
}
