/*
 * Gathers standalone helpers that other code calls directly, and most of them keep no state of
 * their own. namesEqual compares distinguished names by pairing each RDN through sameChain. The
 * FormatBuilder extensions each add a structure to the list held by actualBuilder(), and
 * buildFormat wraps whatever that list holds when it is called. The two packing functions and
 * roundToIntOffset all put the first value in the high 32 bits and the second in the low 32.
 * validKey falls back on isValidXmlKey or isValidHtmlKey depending on the syntax, and caches uses
 * bufferedSize to know how much it can skip.
 */
package app.util

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.compose.ui.node.n0_2
import app.camera.AspectRatio
import app.camera.PreviewSize
import app.di.modules.Undefined
import app.factory.DateFields
import app.factory.HeaderBuilder
import app.factory.JsLiteError
import app.factory.UrlCodec
import app.formatting.FormatBuilder
import app.geometry.PackedOffset
import app.io.Document
import app.layout.ConstraintsValues
import app.markup.AttributeKeys
import app.markup.EntityEscaper
import app.markup.MarkupOutputSettings
import app.node.NodeLookup
import app.ranges.RangeUtils
import app.sizing.ConstraintLimits
import app.strings.Strings
import app.x500.DistinguishedName
import app.x500.Rdn
import com.fleeksoft.ksoup.nodes.Document.OutputSettings.Syntax
import com.google.android.exoplayer2.util.Util
import java.io.EOFException
import java.io.IOException
import java.io.Serializable
import java.util.Locale
import kotlin.math.min
import kotlinx.datetime.internal.format.AlternativesParsingFormatStructure
import kotlinx.datetime.internal.format.CachedFormatStructure
import kotlinx.datetime.internal.format.ConcatenatedFormatStructure
import kotlinx.datetime.internal.format.ConstantFormatStructure
import kotlinx.datetime.internal.format.OptionalFormatStructure

/**
 * Returns null when the column name is unknown, since getColumnIndexOrThrow throws, and also when
 * reading the value throws, for example when the cursor is not on a row.
 */
fun Cursor.getColumnString(name: String): String? {
    return try {
        getString(getColumnIndexOrThrow(name))
    } catch (e: Exception) {
        null
    }
}

/**
 * A match needs the same number of pairs, with equal types and equal canonical value strings at
 * each position. Order counts, so the same pairs listed in a different order do not match.
 */
fun Rdn.sameChain(other: Rdn): Boolean {
    if (values.elements.size == other.values.elements.size) {
        val typesAndValues = typesAndValues()
        val otherTypesAndValues = other.typesAndValues()
        if (typesAndValues.size == otherTypesAndValues.size) {
            for (i in typesAndValues.indices) {
                val first = typesAndValues[i]
                val second = otherTypesAndValues[i]
                // The reference check lets the same object, or two nulls, pass without comparing
                // types or values.
                if (first !== second && (first == null || second == null || !first.type.isEqual(second.type) ||
                            ValueStrings.canonical(first.value) != ValueStrings.canonical(second.value))
                ) {
                    return false
                }
            }
            return true
        }
    }
    return false
}

/**
 * Every RDN of name must claim a different RDN of other, so the order of the RDNs does not matter.
 * Names of different lengths are never equal.
 */
fun namesEqual(name: DistinguishedName, other: DistinguishedName): Boolean {
    val rdns = name.rdns.copyOf()
    // This copy is nulled out as partners are claimed, which keeps other.rdns unchanged and stops
    // one RDN from pairing twice.
    val otherRdns: Array<Rdn?> = Array(other.rdns.size) { other.rdns[it] }
    if (rdns.size == otherRdns.size) {
        // When the first attribute types differ, the other name is searched from its end.
        val reverse = if (rdns[0].first() != null && otherRdns[0]!!.first() != null) {
            !rdns[0].first().type.isEqual(otherRdns[0]!!.first().type)
        } else {
            false
        }
        for (rdn in rdns) {
            if (reverse) {
                // The search starts at the end. With A,B,C against C,B,A and differing first
                // types, A is found at the last index straight away.
                var j = otherRdns.size - 1
                while (true) {
                    if (j < 0) {
                        return false
                    }
                    val candidate = otherRdns[j]
                    if (candidate != null && rdn.sameChain(candidate)) {
                        otherRdns[j] = null
                        break
                    }
                    j--
                }
            } else {
                var j = 0
                while (true) {
                    if (j == otherRdns.size) {
                        return false
                    }
                    val candidate = otherRdns[j]
                    if (candidate != null && rdn.sameChain(candidate)) {
                        otherRdns[j] = null
                        break
                    }
                    j++
                }
            }
        }
        // Each RDN found a partner and the lengths are equal, so every entry of other was used
        // exactly once.
        return true
    }
    return false
}

/**
 * Each lambda fills a fresh builder from createEmpty. Its collected formats become one
 * concatenated structure, and the main one and the alternatives are added to this builder as a
 * single structure.
 */
fun FormatBuilder.appendAlternativeParsing(
    otherFormats: Array<(FormatBuilder) -> Unit>,
    mainFormat: (FormatBuilder) -> Unit
) {
    val alternatives = otherFormats.map { format ->
        ConcatenatedFormatStructure(createEmpty().also { format(it) }.actualBuilder().formats)
    }
    val main = ConcatenatedFormatStructure(createEmpty().also { mainFormat(it) }.actualBuilder().formats)
    actualBuilder().add(AlternativesParsingFormatStructure(main, alternatives))
}

// "*" matches exactly one segment, "**" matches any number of segments.
fun matchPath(path: List<String>, pattern: List<String>): Boolean = when {
    pattern.isEmpty() -> path.isEmpty()
    // An empty path matches only if every remaining pattern segment is "**". A leftover "*"
    // therefore fails, because it needs a segment to consume.
    path.isEmpty() -> pattern.all { it == "**" }
    pattern.first() == "*" -> matchPath(path.drop(1), pattern.drop(1))
    // The first branch lets "**" take one segment and stay in place, and the second lets it match
    // zero segments. For example, [a,b,c] matches [a,**] because "**" takes b, then c, then ends
    // with nothing left.
    pattern.first() == "**" -> matchPath(path.drop(1), pattern) || matchPath(path, pattern.drop(1))
    else -> pattern.first() == path.first() && matchPath(path.drop(1), pattern.drop(1))
}

fun roundToIntOffset(offset: Long): Long {
    val x = Math.round(PackedOffset.x(offset))
    // The mask keeps a negative y from sign-extending over x. With y = -1, only the low half
    // becomes 0xffffffff.
    return Math.round(PackedOffset.y(offset)).toLong() and 0xffffffffL or (x.toLong() shl 32)
}

/**
 * Alpha is scaled to 0..1 with three decimals, so 128 gives 0.502. formatInvariant keeps the
 * decimal point independent of the device locale.
 */
fun toRgbaString(color: Int): String =
    Util.formatInvariant(
        "rgba(%d,%d,%d,%.3f)",
        Color.red(color),
        Color.green(color),
        Color.blue(color),
        Color.alpha(color) / 255.0
    )

/**
 * For example, packInts(1, 2) gives 0x0000000100000002.
 */
fun packInts(first: Int, second: Int): Long = second.toLong() and 0xffffffffL or (first.toLong() shl 32)

/**
 * The raw IEEE bits are stored, so each half must be turned back with Float.fromBits and not with
 * a numeric conversion.
 */
fun packFloats(first: Float, second: Float): Long {
    val firstBits = first.toBits().toLong()
    return second.toBits().toLong() and 0xffffffffL or (firstBits shl 32)
}

/**
 * Names are encoded with isHeaderField false and values with true. A name whose getAll returns
 * null is still appended, with an empty list.
 */
fun HeaderBuilder.copyFrom(headers: DateFields) {
    for (name in headers.names()) {
        val values = headers.getAll(name) ?: emptyList()
        val v = UrlCodec.encode(name, isHeaderField = false)
        appendAll(v, values.map { h -> UrlCodec.encode(h, isHeaderField = true) })
    }
}

/**
 * This undoes the encoding that copyFrom applies, decoding each name and each value into a new
 * builder.
 */
fun toHeaderMap(headers: JsLiteError): DateFields {
    val h = HeaderBuilder(1)
    for (name in headers.names()) {
        val values = headers.getAll(name) ?: emptyList()
        val v = UrlCodec.decode(name)
        h.appendAll(v, values.map { value -> UrlCodec.decode(value, isHeaderField = true) })
    }
    return h.build()
}

fun FormatBuilder.appendChars(value: String) {
    actualBuilder().add(ConstantFormatStructure(value))
}

/**
 * Only the structures added before this call are captured.
 */
fun FormatBuilder.buildFormat() = CachedFormatStructure(actualBuilder().formats)

/**
 * Center-crops the frame to the target ratio. A difference of 0.0005 or less keeps the full frame.
 */
fun cropRect(size: PreviewSize, aspectRatio: AspectRatio): Rect {
    var width = size.width
    var height = size.height
    if (Math.abs(aspectRatio.toFloat() - AspectRatio.of(width, height).toFloat()) <= 0.0005f) {
        return Rect(0, 0, width, height)
    }
    var left = 0
    val top: Int
    if (AspectRatio.of(width, height).toFloat() > aspectRatio.toFloat()) {
        // The source is wider than the target. For 1920x1080 cropped to 4:3, croppedWidth =
        // round(1.333*1080) = 1440 and left = 240, giving Rect(240,0,1680,1080).
        val croppedWidth = Math.round(aspectRatio.toFloat() * height)
        left = Math.round((width - croppedWidth) / 2.0f)
        width = croppedWidth
        top = 0
    } else {
        // The source is taller or narrower, so the height is trimmed and the crop is centered
        // vertically.
        val croppedHeight = Math.round(width / aspectRatio.toFloat())
        top = Math.round((height - croppedHeight) / 2.0f)
        height = croppedHeight
    }
    return Rect(left, top, width + left, height + top)
}

/**
 * Only segments that are exactly "*" or "**" count. A segment such as "a*" does not.
 */
fun List<String>.containsWildcard() = any { it == "**" || it == "*" }

/**
 * The return value can be smaller than period. If 100 is asked for and the source ends with 40
 * buffered, 40 bytes are skipped and 40 is returned.
 */
fun caches(document: Document, period: Long): Long {
    try {
        document.require(period)
    } catch (e: EOFException) {
        // Fewer bytes are available than requested; skip what is buffered.
    }
    val remaining = min(period, document.bufferedSize())
    document.buffer.skip(remaining)
    return remaining
}

fun Document.bufferedSize(): Long = buffer.size

/**
 * Only these four exact values are accepted, so 360 and -90 throw.
 */
fun Int.rotationToQuarterTurns(): Int = when (this) {
    0 -> 0
    90 -> 1
    180 -> 2
    270 -> 3
    else -> throw IllegalArgumentException("Invalid rotation: $this")
}

/**
 * Results depend on the types. Long 6/3 stays Long 2, 7/2 gives 3.5, and a Long zero divisor gives
 * positive infinity even for 0/0. Other number pairs give a Double, and a list is divided element
 * by element. If either side is text, both sides are parsed as Double, so "9"/2 gives 4.5.
 */
fun Any.divideBy(other: Any): Serializable {
    val value = ExpressionValues.unwrap(this)
    val divisor = ExpressionValues.unwrap(other)
    // A number paired with Undefined, in either order, gives a Float NaN instead of throwing.
    if (value is Number && divisor is Undefined || value is Undefined && divisor is Number) {
        return Float.NaN
    }
    if (value is Long && divisor is Long) {
        if (divisor == 0L) {
            return Double.POSITIVE_INFINITY
        }
        if (value % divisor == 0L) {
            return value / divisor
        }
        return value / divisor.toDouble()
    }
    if (value is Number && divisor is Number) {
        return value.toDouble() / divisor.toDouble()
    }
    if (value is List<*> && divisor is Number) {
        val divisorValue = divisor.toDouble()
        val result = ArrayList<Double>(value.size)
        for (i in 0 until value.size) {
            // Each element must be a Number, or the cast throws.
            result.add((value[i] as Number).toDouble() / divisorValue)
        }
        return result
    }
    if (value !is CharSequence && divisor !is CharSequence) {
        throw IllegalStateException("Cant divide $value by $divisor")
    }
    return value.toString().toDouble() / divisor.toString().toDouble()
}

fun finalConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
    // The width stays unbounded unless soft wrap is on or overflow is 2, and the constraints have
    // a bounded width.
    var maxWidth = if ((softWrap || overflow == 2) && ConstraintsValues.hasBoundedWidth(constraints)) {
        ConstraintsValues.maxWidth(constraints)
    } else {
        Int.MAX_VALUE
    }
    // If the minimum and maximum differ, the intrinsic width is clamped into that range.
    // Fixed-width constraints keep their width.
    if (ConstraintsValues.minWidth(constraints) != maxWidth) {
        maxWidth = RangeUtils.coerceIn(
            androidx.compose.foundation.text.e.o(maxIntrinsicWidth),
            ConstraintsValues.minWidth(constraints),
            maxWidth
        )
    }
    val maxHeight = ConstraintsValues.maxHeight(constraints)
    val minWidth = min(0, 262142)
    // Bounded widths are capped at 262142 before the height limit for that width is looked up.
    val cappedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else min(maxWidth, 262142)
    val heightLimit = ConstraintLimits.maxAllowedForSize(if (cappedMaxWidth == Int.MAX_VALUE) minWidth else cappedMaxWidth)
    // An unbounded maximum height stays unbounded. Otherwise it is limited to what the chosen
    // width allows.
    val finalMaxHeight = if (maxHeight != Int.MAX_VALUE) min(heightLimit, maxHeight) else Int.MAX_VALUE
    return ConstraintLimits.createConstraints(minWidth, cappedMaxWidth, min(heightLimit, 0), finalMaxHeight)
}

/**
 * rint rounds halves to even, so 2.5f.roundTo(0) gives 2.0 and 1.25f.roundTo(1) gives 1.2. A
 * negative decimals value rounds to tens, hundreds and so on.
 */
fun Float.roundTo(decimals: Int): Float {
    if (isNaN()) {
        return this
    }
    val pow = Math.pow(10.0, decimals.toDouble())
    return (Math.rint(this * pow) / pow).toFloat()
}

fun String.fromHtmlCompat(): Spanned = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> androidx.core.widget.i_2.c(this)

    else -> @Suppress("DEPRECATION") Html.fromHtml(this)
}

/**
 * The hash part comes from this fixed table. Code 7 and any code missing from it give "UNKNOWN",
 * and the name is joined to the upper-cased second part with "WITH".
 */
fun signatureAlgorithmName(algorithm: org.bouncycastle.tls.B_2): String {
    val builder = StringBuilder()
    val hashName = when (algorithm.a.toInt()) {
        0 -> "none"
        1 -> "md5"
        2 -> "sha1"
        3 -> "sha224"
        4 -> "sha256"
        5 -> "sha384"
        6 -> "sha512"
        8 -> "Intrinsic"
        else -> "UNKNOWN"
    }
    return builder.append(hashName)
        .append("WITH")
        .append(Strings.toUpperCase(org.bouncycastle.tls.p_2.u(algorithm.b)))
        .toString()
}

/**
 * A valid key is returned as it is. Otherwise the syntax's replace pattern turns matches into "_",
 * and the result is kept only if it then passes the same check, else null.
 */
fun validKey(key: String, syntax: Syntax): String? = when (syntax) {
    Syntax.xml -> if (isValidXmlKey(key)) {
        key
    } else {
        AttributeKeys.xmlKeyReplace.replace(key, "_").takeIf { isValidXmlKey(it) }
    }

    Syntax.html -> if (isValidHtmlKey(key)) {
        key
    } else {
        AttributeKeys.htmlKeyReplace.replace(key, "_").takeIf { isValidHtmlKey(it) }
    }
}

/**
 * The key is always written. A value that is written is quoted and escaped, with null written as
 * empty.
 */
@Throws(IOException::class)
fun appendAttribute(key: String, value: String?, accum: Appendable, out: MarkupOutputSettings) {
    accum.append(key)
    // Boolean attributes in HTML are written without a value.
    val collapse = out.syntax == Syntax.html && (value == null ||
            (value.isEmpty() || value.equals(key, ignoreCase = true)) &&
            AttributeKeys.booleanAttributes.binarySearch(key.lowercase(Locale.ROOT)) >= 0)
    if (!collapse) {
        accum.append("=\"")
        EntityEscaper.escape(accum, value ?: "", out, 2)
        accum.append('"')
    }
}

fun invalidateMeasurement(node: n0_2) {
    NodeLookup.layoutNodeOf(node).C()
}

/**
 * The key is rejected if it is empty or holds a C0 or C1 control character, a space, a quote, a
 * slash or "=". Any other character, non-ASCII included, is allowed.
 */
fun isValidHtmlKey(key: String): Boolean {
    val length = key.length
    if (length != 0) {
        for (i in 0 until length) {
            val c = key[i]
            if (c <= '\u001f' || c in '\u007f'..'\u009f' || c == ' ' || c == '"' ||
                c == '\'' || c == '/' || c == '='
            ) {
                return false
            }
        }
        return true
    }
    return false
}

/**
 * The first character must be an ASCII letter, "_" or ":". Later characters may also be digits,
 * "-" or ".", so "1a" and keys with non-ASCII letters fail.
 */
fun isValidXmlKey(key: String): Boolean {
    val length = key.length
    if (length != 0) {
        val first = key[0]
        if (first in 'a'..'z' || first in 'A'..'Z' || first == '_' || first == ':') {
            for (i in 1 until length) {
                val c = key[i]
                if (c !in 'a'..'z' && c !in 'A'..'Z' && c !in '0'..'9' &&
                    c != '-' && c != '_' && c != ':' && c != '.'
                ) {
                    return false
                }
            }
            return true
        }
    }
    return false
}

fun copyMatrix(matrix: FloatArray): FloatArray = matrix.copyOf()

fun getThemeResourceId(context: Context, resId: Int): Int =
    context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(resId)).run {
        // The value is read before recycle, which frees the typed array. -1 is returned when the
        // style does not set the attribute.
        getResourceId(0, -1).also { recycle() }
    }

/**
 * The nested lambda writes into its own empty builder, and its formats are added here as one
 * concatenated structure inside the named one.
 */
fun FormatBuilder.appendNamedFormat(name: String, format: (FormatBuilder) -> Unit) {
    val builder = actualBuilder()
    val formatBuilder = createEmpty()
    format(formatBuilder)
    builder.add(
        OptionalFormatStructure(
            name,
            ConcatenatedFormatStructure(formatBuilder.actualBuilder().formats)
        )
    )
}
