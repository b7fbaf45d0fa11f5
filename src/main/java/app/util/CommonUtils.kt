/*
 * Collects standalone helpers for several jobs: converting packed Long geometry values and
 * JGOVariable to and from the zoom package's c_2, copying and parsing ktor-style URLs, Android
 * content and document lookups, EC parameter discovery, TTML style resolution, dynamic addition of
 * expression values, and reading from a ByteSource's head segment. Most functions stand alone, but
 * some call each other: toZoomState and fromZoomState use toSizeOrInfinite and
 * toOffsetIfSpecified, addValues relies on unwrapUnsigned and calls itself, queryStringColumn
 * closes through closeQuietly, and isReverseLayout reads viewportMainAxisSize. The only state kept
 * is the observer cached in a node's g field.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.q_2
import androidx.compose.ui.graphics.I_2
import androidx.compose.ui.graphics.e0_2
import androidx.compose.ui.layout.U_2
import androidx.compose.ui.layout.s_2
import androidx.compose.ui.node.b0_2
import androidx.compose.ui.node.c0_2
import app.box.layout.SceneDataValue
import app.dispatch.KeysetBuilder
import app.misc.EvalState
import app.factory.QueryParametersBuilder
import app.factory.UrlBuilder
import app.factory.UrlParsing
import app.geometry.GeometryRect
import app.geometry.PackedOffset
import app.http.client.HttpRequestBuilder
import app.io.ByteSource
import app.keys.DurationUtils
import app.log.Document
import app.log.JGOVariable
import app.log.MalformedDataResult
import app.log.OperatorError
import app.log.OriginBuilder
import app.log.PackedScale
import app.log.PackedSize
import app.log.ScaleBuilder
import app.math.MathUtils
import app.matrix.MatrixUtils
import app.misc.StringUtils
import app.node.NodeOwners
import app.offset.OffsetUtils
import app.rect.IntBounds
import app.rules.Candidate
import app.select.SelectorEvaluator
import app.select.SelectorQueryParser
import app.serialization.ValueModel
import app.time.DurationLimits
import app.transform.Transform
import com.fleeksoft.ksoup.select.Selector.SelectorParseException
import com.google.android.exoplayer2.text.ttml.TtmlStyle
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.util.ObjectWrapper
import io.ktor.http.Url
import java.io.Serializable
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.AlgorithmParameters
import java.security.KeyPairGenerator
import java.security.interfaces.ECKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import org.bouncycastle.jsse.provider.H0_2

// Splits the packed value into its high and low ints and packs them again
fun unpackToFloatPair(packed: Long): Long {
    // The low half is masked before toInt, so the high half's bits never mix into it; for example,
    // 0x0000000100000002 splits into the ints 1 and 2.
    return DurationUtils.packInts((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
}

fun JGOVariable.toZoomState(): com.github.drarilio.zoomimage.compose.zoom.c_2 {
    // The scale is rebuilt from both axes of the packed scale value, in the order X then Y.
    val mainScale = s_2.a(PackedScale.scaleX(this.scale), PackedScale.scaleY(this.scale))
    // An UNSPECIFIED offset becomes the packed NaN pair instead of being decoded as if it held
    // coordinates.
    val mainOffset = this.offset.toSizeOrInfinite()
    // Each origin holds two raw float bit patterns, the high 32 bits first and the low 32 bits
    // second; Float.fromBits reinterprets the bits rather than converting the numbers.
    val scaleOriginValue = I_2.l(
        Float.fromBits((this.scaleOrigin shr 32).toInt()),
        Float.fromBits((this.scaleOrigin and 0xffffffffL).toInt())
    )

    val rotationOriginValue = I_2.l(
        Float.fromBits((this.rotationOrigin shr 32).toInt()),
        Float.fromBits((this.rotationOrigin and 0xffffffffL).toInt())
    )

    // fromZoomState reads fields a, b, c, d and e back in this same argument order, so the two
    // conversions must change together.
    return com.github.drarilio.zoomimage.compose.zoom.c_2(
        mainScale,
        mainOffset,
        this.rotation,
        scaleOriginValue,
        rotationOriginValue
    )
}

fun MalformedDataResult.toComposeRect(): GeometryRect = GeometryRect(left, top, right, bottom)

fun packOffset(packed: Long): Long {
    // Splits the value the same way unpackToFloatPair does, but repacks it through IntPairs.pack.
    return IntPairs.pack((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
}

fun Long.toSizeOrInfinite(): Long {
    // Only the Document.UNSPECIFIED sentinel is special; any other value is decoded with
    // Document.x and Document.y and repacked by OffsetUtils.
    return if (this != Document.UNSPECIFIED) {
       OffsetUtils.offset(Document.x(this), Document.y(this))
    } else {
        // Packed NaN pair marks an unspecified offset
        0x7FC000007FC00000L
    }
}

fun MalformedDataResult.rectToString(): String {
    val l = left;
    val t = top;
    val r= right;
    val b= bottom;
    // Produces the shape [LxT,RxB], with each edge passed through H0_2.v along with the argument
    // 2.
    return "[${H0_2.v(l, 2)}x${H0_2.v(t, 2)},${H0_2.v(r, 2)}x${H0_2.v(b, 2)}]"
}

fun Transform.computeTransformMatrix(state: EvalState): FloatArray {
    // The array evaluated for this transform is also the result; MatrixUtils.multiply's return
    // value is never assigned, so the chain depends on it updating mat in place.
    val mat = matrixProperty().evaluate(state)
    var node: Transform? = this.next
    // start with this transform's matrix, then multiply in the chained ones (left to right)
    while (node != null) {
        val m = node.matrixProperty().evaluate(state)
        MatrixUtils.multiply(mat, m)
        node = node.next
    }
    return mat
}

/**
 * Integer types widen to Long and Float widens to Double, so addValues only needs Long and Double
 * branches; a ULong above Long.MAX_VALUE becomes negative because toLong keeps its bits.
 */
fun Any.unwrapUnsigned(): Any = when (this) {
    is Byte -> this.toLong()
    is UByte -> this.toLong()
    is Short -> this.toLong()
    is UShort -> this.toLong()
    is Int -> this.toLong()
    is UInt -> this.toLong()
    is ULong -> this.toLong()
    is Float -> this.toDouble()
    else -> this
}

/**
 * Content, transition and params default to null, so a scene id alone is enough.
 */
fun createTransition(
    scene: SceneId,
    content: ContentId? = null,
    transition: JGOTransition? = null,
    params: ValueModel? = null,
): SceneDataValue {
    return SceneDataValue(scene, content, transition, params)
}

fun Url.toBuilder(): UrlBuilder {
    // The query is parsed again from encodedQuery, and the same QueryParametersBuilder is set as
    // encodedParameters and also wrapped as parameters, so both views share one store.
    return UrlBuilder().also { builder ->
        builder.protocolOrNull = protocolOrNull
        builder.host = host
        builder.setPort(port)
        DurationUtils.setEncodedPath(builder, encodedPath)
        builder.encodedUser = encodedUser
        builder.encodedPassword = encodedPassword
        val parameters = QueryParametersBuilder(1)
        parameters.appendAll(StringUtils.parseQueryString(encodedQuery))
        builder.encodedParameters = parameters
        builder.parameters = ObjectWrapper(parameters)
        builder.encodedFragment = encodedFragment
        builder.trailingQuery = trailingQuery
    }
}

fun parseUrl(urlString: String): Url {
    val builder = UrlBuilder()
    UrlParsing.takeFrom(builder, urlString)
    return builder.build()
}

fun requireTwoValues(integers: Array<BigInteger?>, name: String) {
    // The && short-circuits, so the indexes are never read on an array that is too short; a failed
    // check throws IllegalArgumentException.
    require(
        integers.size == 2 &&
                integers[0] != null &&
                integers[1] != null
    ) {
        "'$name' must consist of exactly 2 (non-null) values"
    }
}

fun Cursor?.closeQuietly() {
    // A null receiver does nothing; RuntimeExceptions are rethrown, and only checked exceptions
    // from close are swallowed.
    try {
        this?.close()
    } catch (e: RuntimeException) {
        throw e
    } catch (ignore: Exception) {
    }
}

fun Serializable?.toLongArray(): LongArray? {
    // An IntArray is widened into a new array; a LongArray is returned as the same instance;
    // anything else, or null, gives null.
    return when (this) {
        is IntArray -> {
            LongArray(size) { i -> this[i].toLong() }
        }
        is LongArray -> this
        else -> null
    }
}

/**
 * Takes the x component of n() when the orientation is Horizontal and the y component otherwise.
 */
val q_2.viewportMainAxisSize: Float get() = if (j().e_2 === Orientation.Horizontal) PackedOffset.x(n()) else PackedOffset.y(n())

fun Context.getDocumentFile(uri: Uri): androidx.documentfile.provider.c_2? {
    try {
        // A uri that is not a tree uri makes getTreeDocumentId throw, and the catch turns that
        // into null; a document uri then replaces the tree id with its own document id.
        var documentId = DocumentsContract.getTreeDocumentId(uri)

        if (DocumentsContract.isDocumentUri(this, uri)) {
            documentId = DocumentsContract.getDocumentId(uri)
        }

        val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
        return androidx.documentfile.provider.c_2(null, this, documentUri)

    } catch (e: java.lang.Exception) {
        return null
    }
}

/**
 * First asks AlgorithmParameters for the spec. If that returns null or throws, it generates a key
 * pair and reads the parameters from the private key. A failure in initialize, which runs first,
 * makes the whole call return null.
 */
fun findEcParameters(crypto: KeysetBuilder, spec: ECGenParameterSpec): ECParameterSpec? {
    try {
        val kpg: KeyPairGenerator = crypto.helper.createKeyPairGenerator("EC")
        kpg.initialize(spec, crypto.secureRandom)
        try {
            val algParams: AlgorithmParameters = crypto.helper.createAlgorithmParameters("EC")
            algParams.init(spec)
            val ret = algParams.getParameterSpec(ECParameterSpec::class.java)
            if (ret != null) {
                return ret
            }
            // Otherwise fall to KeyPairGenerator
        } catch (e: java.lang.AssertionError) {
        } catch (e: java.lang.Exception) {
        }
        return (kpg.generateKeyPair().private as ECKey).params
    } catch (e: java.lang.AssertionError) {
        return null
    } catch (e: java.lang.Exception) {
        return null
    }
}

fun Url.getHostAndPort(): String {
    // The port is the one Url reports, so it appears even when it is the protocol default.
    return "${host}:${port}"
}

fun HttpRequestBuilder.headerIfPresent(key: String, value: String?) {
    // A null value adds nothing; append adds to any existing values for the key rather than
    // replacing them.
    value?.let { this.headers.append(key, it.toString()) }
}

fun getSignValue(packed: Long): Long {
    // Zero counts as positive, and only strictly negative values give NEGATIVE.
    if (packed < 0) {
        return DurationLimits.NEGATIVE
    } else {
        return DurationLimits.POSITIVE
    }
}

val q_2.isReverseLayout: Boolean get() {
    val layoutDirection = j().h
    // True when the positive-size test and h agree: size 10 with h true gives true, size 0 or NaN
    // with h false gives true, and mixed cases give false.
    return ((viewportMainAxisSize > 0f) && layoutDirection ||
            ((!(viewportMainAxisSize > 0f)) &&
                    (!layoutDirection)))
}

fun MalformedDataResult.limitRectTo(maxSize: Long): MalformedDataResult {
    var result = this;
    val maxWidth = PackedSize.width(maxSize)
    val maxHeight = PackedSize.height(maxSize)

    // The receiver is returned as the same instance when every edge lies in [0, max]; otherwise
    // all four edges are clamped, so left -5 with width 100 becomes 0. Edges are not reordered.
    if (left < 0 || left > maxWidth || top < 0 || top > maxHeight || right < 0 ||right > maxWidth ||bottom < 0 || bottom > maxHeight) {
        result = MalformedDataResult(
            left= DurationUtils.coerceIn(left, 0f, maxWidth),
            top= DurationUtils.coerceIn(top, 0f, maxHeight),
            right= DurationUtils.coerceIn(right, 0f, maxWidth),
            bottom= DurationUtils.coerceIn(bottom, 0f, maxHeight))
    }
    return result
}

private val androidx.compose.ui.n_2.requestObserver: c0_2
    get() {
        val value = this.g
        if (value != null) return value

        // Created on first access and cached in g; the receiver must be a b0_2, or the cast throws
        // ClassCastException.
        return c0_2(this as b0_2).also { this.g = it }
    }

fun androidx.compose.ui.n_2.observeDrawReads(observer: () -> Unit) {
    val requestObserver = requestObserver
    val snapshotObserver = (NodeOwners.requireOwner(this) as androidx.compose.ui.platform.p_2).snapshotObserver
    // Passes the cached observer, c0_2.b and the block to snapshotObserver.b; the owner must be a
    // p_2 for the cast to succeed.
    snapshotObserver.b(requestObserver, c0_2.b, observer)
}

fun parseSelector(query: String): SelectorEvaluator {
    return try {
        // Only IllegalArgumentException is converted, and it keeps the same message; other
        // exceptions pass through unchanged.
        SelectorQueryParser(query).parse()
    } catch (e: IllegalArgumentException) {
            throw SelectorParseException(e.message)
    }
}

/**
 * Checks run in a fixed order. For example, Int 2 plus Long 3 gives 5L, 2 plus 1.5f gives 3.5, and
 * [1,2] plus [10,20,30] gives [11.0, 22.0], which is truncated to the shorter list. Any other pair
 * not matched below throws IllegalStateException.
 */
fun Any.addValues(other: Any): Any {
    val first = this.unwrapUnsigned()
    val second = other.unwrapUnsigned()

    // A number combined with an operator error yields NaN
    if (((first is Number) && (second is OperatorError)) || (first is OperatorError) && (second is Number)) {
        return Float.NaN
    }

    if (first is Long && second is Long) {
        return first + second
    }

    if (first is Number && second is Number) {
        return first.toDouble() + second.toDouble()
    }

    if (first is List<*> && second is List<*>) {
        val listFirst = first as List<Number>
        val listSecond = second as List<Number>

        return (0 until minOf(listFirst.size, listSecond.size)).map { i ->
            listFirst[i].toDouble() + listSecond[i].toDouble()
        }
    }

    // The list is changed in place, so [1, 2] plus 5 leaves the caller's list as [6.0, 2]; an
    // empty list throws IndexOutOfBoundsException.
    if (first is MutableList<*> && second is Number) {
        (first as MutableList<Any?>)[0] = (first[0] as Number).toDouble() + second.toDouble()
        return first
    }

    if (first is List<*> && second is Number) {
        return ((first.first() as Number).toDouble() + second.toDouble()).addValues(first.drop(1))
    }

    if (first is Number && second is MutableList<*>) {
        (second as MutableList<Any?>)[0] = (second[0] as Number).toDouble() + first.toDouble()
        return second
    }

    if (first is Number && second is List<*>) {
        return (first.toDouble() + (second.first() as Number).toDouble()).addValues(second.drop(1))
    }

    if (first is CharSequence) {
        // Only a text value on the left concatenates, so "a" plus 1 gives "a1" while 1 plus "a"
        // throws.
        return first.toString() + second.toString()
    }

    throw IllegalStateException("Cant calculate the sum of $first and $second")
}

fun Context.queryStringColumn(
    uri: Uri,
    column: String,
): String? {
    val resolver: ContentResolver = this.contentResolver
    var cursor: Cursor? = null
    return try {
        // Asks only for the one column and reads the first row. A null cursor, no rows, SQL NULL
        // or any exception all give null, and finally closes the cursor even when query itself
        // threw.
        cursor = resolver.query(uri, arrayOf(column), null, null, null)
        if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
            null
        } else {
            cursor.getString(0)
        }
    } catch (e: java.lang.Exception) {
        null
    } finally {
        cursor.closeQuietly()
    }
}

inline fun ByteSource.readBuffer(block: (ByteBuffer) -> Unit) {
    val buffer = this.buffer()
    if (buffer.exhausted()) throw IllegalArgumentException("Buffer is empty")
    val headSegment = buffer.head!!
    val headSegmentPos = headSegment.pos
    val headSegmentSize = headSegment.limit - headSegmentPos
    // Wraps the head segment's array without copying, so position starts at pos; if the block
    // reads 8 bytes from pos 10, position becomes 18, read is 8, and 8 bytes are skipped.
    val byteBuffer = ByteBuffer.wrap(headSegment.data, headSegmentPos, headSegmentSize)
    block(byteBuffer)
    val read = byteBuffer.position() - headSegmentPos
    when {
        read == 0 -> Unit
        read < 0 -> throw IllegalStateException("Returned negative read bytes count")
        read > headSegment.size() -> throw IllegalStateException("Returned too many bytes")
        else -> buffer.skip(read.toLong())
    }
}

fun resolveStyle(style: TtmlStyle?, styleIds: Array<String>?, globalStyles: Map<String, TtmlStyle>): TtmlStyle? {
    // With no style, an empty ids array falls through and returns null.
    if (style == null) {
        if (styleIds == null) {
            return null
        }
        if (styleIds.size == 1) {
            // A single id returns the shared global style itself, or null if the id is missing.
            return globalStyles[styleIds[0]]
        }
        if (styleIds.size > 1) {
            // Several ids are chained into a new TtmlStyle, so the global styles stay unchanged.
            val chainedStyle = TtmlStyle()
            for (styleId in styleIds) {
                chainedStyle.chain(globalStyles[styleId])
            }
            return chainedStyle
        }
    } else {
        if (styleIds != null && styleIds.size == 1) {
            // A given style is changed in place by chaining and is then returned.
            style.chain(globalStyles[styleIds[0]])
            return style
        }
        if (styleIds != null && styleIds.size > 1) {
            for (styleId in styleIds) {
                style.chain(globalStyles[styleId])
            }
        }
    }
    return style
}

fun MalformedDataResult.toIntBounds(): IntBounds {
    // Each edge is rounded on its own, so the width can differ by one from the rounded float
    // width.
    return IntBounds(
        MathUtils.roundToInt(left),
        MathUtils.roundToInt(top),
        MathUtils.roundToInt(right),
        MathUtils.roundToInt(bottom)
    )
}

/**
 * Returning Nothing lets callers use it as an expression, for example after ?:.
 */
fun throwIllegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

fun com.github.drarilio.zoomimage.compose.zoom.c_2.fromZoomState(): JGOVariable {
    val zoomScale = ScaleBuilder.create(U_2.a(this.a), U_2.b(this.a))
    // The pan keeps the unspecified sentinel through toOffsetIfSpecified instead of decoding it.
    val contentPan = this.b.toOffsetIfSpecified()
    val scaleOriginBits = OriginBuilder.create(e0_2.b(this.d), e0_2.c(this.d))
    val rotationOriginBits = OriginBuilder.create(e0_2.b(this.e), e0_2.c(this.e))
    return JGOVariable(zoomScale, contentPan, this.c, scaleOriginBits, rotationOriginBits)
}

fun Long.toOffsetIfSpecified(): Long {
    // Unspecified values map to Document.UNSPECIFIED, the value toSizeOrInfinite checks for.
    return if (OffsetUtils.isSpecified(this)) {
        MathUtils.compatOffset(PackedOffset.x(this), PackedOffset.y(this))
    } else {
        Document.UNSPECIFIED
    }
}

/**
 * Subclasses must supply handle, while accepts lets every candidate through unless overridden.
 */
abstract class CommonUtils {
    open fun accepts(candidate: Candidate): Boolean = true

    abstract fun handle(value: String)
}
