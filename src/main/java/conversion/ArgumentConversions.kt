package conversion

import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.NodeAttributeReader

/*
 * Reads a resolved action argument as a list or a number, as the capture options take them.
 */

/** The argument's items as text; empty when the argument is no list. */
fun NodeAttributeReader.toStringList(): List<String> =
    (getAttribute(AttrValueType.LIST) as List<*>?)?.map { it.toString() } ?: emptyList()

/** The argument as a Float; null when it is no number. */
fun NodeAttributeReader.toFloatValue(): Float? = (getAttribute(AttrValueType.FLOAT) as Number?)?.toFloat()

/** value kept within min..max. */
fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
