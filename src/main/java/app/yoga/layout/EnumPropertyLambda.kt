/*
 * Acts as a two-argument function whose `mode` chooses between two jobs. Mode 0 reports whether a
 * new enum value differs from the one stored for a node's style property. Mode 1 turns an index
 * and a raw value into a (name, value) pair and maps the value through a lookup list when its key
 * has one. The constructor arguments are kept in `first`, `second` and `third` and cast back when
 * invoked.
 */
package app.yoga.layout

import com.calreren.sdk.util.TimestampConverter
import com.calreren.sdk.util.ValueConverter
import flags.EnumKey
import kotlin.reflect.KClass

class EnumPropertyLambda : (Any?, Any?) -> Any {

    @JvmField
    val mode: Int

    @JvmField
    val first: Any

    @JvmField
    val second: Any

    @JvmField
    val third: Any

    /**
     * Mode 0 ignores p1 and reads only p2.
     */
    constructor(accessor: (NodeStyle) -> EnumProperty, node: YogaNode, type: KClass<*>) {
        mode = 0
        first = accessor
        second = node
        third = type
    }

    constructor(names: ArrayList<*>, keys: ArrayList<*>, values: Map<*, *>, converter: TimestampConverter) {
        mode = 1
        first = names
        second = keys
        third = values
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any = when (mode) {
        0 -> {
            val newValue = p2 as Enum<*>
            val style = (second as YogaNode).style
            @Suppress("UNCHECKED_CAST")
            val property = (first as (NodeStyle) -> EnumProperty).invoke(style)
            // Including the property index keeps different properties of the same enum type apart.
            val key = EnumKey(third as KClass<*>, property.index)
            // A missing entry falls back to the first enum constant.
            val current = (property.style.flags[key] ?: property.values.firstOrNull()) as Enum<*>
            // Identity comparison; the result is a Boolean boxed as Any.
            current !== newValue
        }
        else -> {
            // `first` and `second` are read as parallel lists at the same index.
            val index = p1 as Int
            val name = (first as ArrayList<*>)[index] as String?
            val key = (second as ArrayList<*>)[index] as String?
            val list = (third as Map<*, *>)[key] as? List<*>
            // A key with no list returns p2 as is.
            if (list == null) {
                Pair(name, p2)
            } else {
                val number = ValueConverter.toNumber(p2)
                // A null number yields a null value; otherwise the number is truncated to an
                // index, so 2.0 selects list[2].
                Pair(name, if (number != null) list[number.toInt()] else null)
            }
        }
    }
}
