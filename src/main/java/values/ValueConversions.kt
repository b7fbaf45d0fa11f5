@file:JvmName("ValueConversions")

package values

import app.box.layout.AttrValueType
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.DateTimeParser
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
