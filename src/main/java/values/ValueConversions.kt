@file:JvmName("ValueConversions")

package values

import app.box.layout.AttrValueType
import app.box.layout.SceneComponent
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.DateTimeParser
import com.calreren.sdk.util.HexColor
import com.calreren.sdk.util.Instant

/*
 * Reads a resolved action argument as one type. Each reads the argument anew, and a value that
 * cannot be converted gives null. Java callers reach these as ValueConversions.stringValue(reader).
 */

/**
 * Maps and lists come back as JSON text, other values as their toString text.
 */
fun NodeAttributeReader.stringValue(): String? = getAttribute(AttrValueType.STRING) as String?

fun NodeAttributeReader.stringOrNull(): String? = stringValue()

fun NodeAttributeReader.asStringOrNull(): String? = stringValue()

fun NodeAttributeReader.asString(): String? = stringValue()

fun NodeAttributeReader.getString(): String? = stringValue()

fun NodeAttributeReader.toStringValue(): String? = stringValue()

fun stringValueOrNull(reader: NodeAttributeReader): String? = reader.stringValue()

/**
 * Numbers are truncated, so 4.9 gives 4; booleans give 1 or 0.
 */
fun NodeAttributeReader.asIntOrNull(): Int? = getAttribute(AttrValueType.INTEGER) as Int?

fun NodeAttributeReader.asInt(): Int? = asIntOrNull()

fun NodeAttributeReader.asDouble(): Double? = getAttribute(AttrValueType.DOUBLE) as Double?

fun NodeAttributeReader.booleanValue(): Boolean? = getAttribute(AttrValueType.BOOLEAN) as Boolean?

/**
 * Text that is not a valid scene id (blank or "-1") gives null.
 */
fun NodeAttributeReader.toSceneId(): JGOSceneId? = stringValue()?.let { id ->
    try {
        JGOSceneId(id)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Text that is not a valid content id (blank or "null") gives null.
 */
fun NodeAttributeReader.toContentId(): ContentId? = stringValue()?.let { id ->
    try {
        ContentId(id)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * A date text is read in the given zone when it has no offset of its own; text that is no date
 * is read as milliseconds since the epoch.
 */
fun NodeAttributeReader.dateValue(timeZone: String?): Instant? = stringValue()?.let { text ->
    DateTimeParser.parseDate(text, timeZone) ?: text.toLongOrNull()?.let { Instant(it) }
}

/*
 * The same family under the other names that callers use.
 */

fun NodeAttributeReader.toKString(): String? = stringValue()

/** The argument as text, or [default] when it gives none. */
fun NodeAttributeReader.valueOrDefault(default: String): String = stringValue() ?: default

fun NodeAttributeReader.toKId(): ContentId? = toContentId()

fun NodeAttributeReader.idValue(): ContentId? = toContentId()

fun NodeAttributeReader.toIntValue(): Int? = asIntOrNull()

fun NodeAttributeReader.asDoubleOrNull(): Double? = asDouble()

fun NodeAttributeReader.getDouble(): Double? = asDouble()

fun NodeAttributeReader.asFloat(): Float? = getAttribute(AttrValueType.FLOAT) as Float?

fun NodeAttributeReader.asBoolean(): Boolean? = booleanValue()

fun NodeAttributeReader.getBoolean(): Boolean? = booleanValue()

fun NodeAttributeReader.toKBool(): Boolean? = booleanValue()

/**
 * Each item of a list argument as text; items that are null are dropped, and a value that is no
 * list gives an empty list.
 */
fun NodeAttributeReader.stringListValue(): List<String> =
    (getAttribute(AttrValueType.LIST) as List<*>?)?.mapNotNull { it?.toString() } ?: emptyList()

fun NodeAttributeReader.toKStringList(): List<String> = stringListValue()

/**
 * The box that the argument names, or null when it names none.
 */
fun NodeAttributeReader.getBox(): BaseBox? = getAttribute(AttrValueType.NULLABLE_BOX) as BaseBox?

fun NodeAttributeReader.asBox(): BaseBox? = getBox()

fun NodeAttributeReader.toBox(): BaseBox? = getBox()

/**
 * The argument converted by the given value type.
 */
fun NodeAttributeReader.read(type: SceneComponent): Any? = getAttribute(type)

fun NodeAttributeReader.asType(type: SceneComponent): Any? = getAttribute(type)

fun NodeAttributeReader.convertTo(type: SceneComponent): Any? = getAttribute(type)

fun NodeAttributeReader.decodeAs(type: SceneComponent): Any? = getAttribute(type)

/**
 * Text that is no #RRGGBB or #RRGGBBAA color gives null.
 */
fun NodeAttributeReader.asHexColor(): HexColor? = stringValue()?.let { text ->
    try {
        HexColor(text)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun NodeAttributeReader.asColor(): HexColor? = asHexColor()
