/*
 * Android helpers that read file, content and data URIs into bytes, decode query strings, compare
 * nested lists and maps, save a resized bitmap as a cached JPEG, convert hex colours and
 * date-times between the SDK types and kotlinx-datetime, and subscribe listeners to the lifecycle
 * observable. The functions keep no state of their own beyond the fixed set of filtered lifecycle
 * codes. The date conversions read Duration2.rawValue as milliseconds since the epoch and pass
 * through the given time zone in both directions. The multifile annotations expose these functions
 * to Java as the class GeneralUtils.
 */
@file:JvmMultifileClass
@file:JvmName("GeneralUtils")

package com.calreren.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.graphics.scale
import com.calreren.android.AndroidFileSystemProvider
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.AppCycleListenerAdapter
import com.calreren.sdk.infra.IntWrapper
import com.calreren.sdk.infra.JGOSceneStackItem
import com.calreren.sdk.infra.`JGODateTimeFormat$LocaleFormat$Granularity` as Granularity
import com.calreren.sdk.infra.ObserverDispatcher
import com.calreren.sdk.infra.StartupLauncher
import com.calreren.sdk.util.JGOMapBase as ValueMap
import io.ktor.http.Parameters
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.toMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import okio.Path.Companion.toPath
import okio.buffer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

// Renders the content with overscroll effects disabled
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RenderComposable(
    composition: @Composable () -> Unit
) {
    // Providing null here reaches only the composables nested inside composition.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        composition()
    }
}

/**
 * The when is exhaustive over the enum, so adding a granularity stops compilation until it gets a
 * code; the codes run from FULL 0 to SHORT 3, longest form to shortest.
 */
internal fun Granularity.toCode(): Int = when(this) {
    Granularity.FULL -> 0
    Granularity.LONG -> 1
    Granularity.MEDIUM -> 2
    Granularity.SHORT -> 3
}

/** The ICU DateFormat style of the granularity, whose constants are the numbers of [toCode]. */
internal fun Granularity.toFormatStyle(): Int = toCode()

/**
 * Returns the file name, or null, paired with the full contents of a data, content: or file: URI;
 * any other scheme throws IOException.
 */
internal fun readUriWithName(
    fileUri: String,
    startupLauncher: StartupLauncher,
    base64Decoder: Base64Decoder
): Pair<String?, ByteArray> {
    // Data URIs are handled before the cast below, so they work whatever startupLauncher is; a
    // parsed URI whose payload can't be decoded throws IOException instead of falling through.
    val parsed = DataUri.parseDataUri(fileUri)
    if (parsed != null) {
        return Pair(parsed.filename, parsed.data ?: throw IOException("Undecodable data URI"))
    }
    // Every other URI needs startupLauncher to be an AndroidFileSystemProvider; any other
    // implementation throws ClassCastException here.
    val provider = startupLauncher as AndroidFileSystemProvider
    val data = when {
        fileUri.startsWith("content:") -> {
            // openInputStream can return null, and that case becomes the RuntimeException below.
            provider.context.contentResolver.openInputStream(Uri.parse(fileUri))?.use {
                // The buffer starts at 8 KiB or at the stream's available() estimate, whichever is
                // larger, and grows as copyTo writes into it.
                val buffer = ByteArrayOutputStream(max(8 * 1024, it.available()))
                it.copyTo(buffer)
                buffer.toByteArray()
            } ?: throw RuntimeException("Could not open input stream for $fileUri")
        }

        fileUri.startsWith("file:") -> {
            val path = fileUri.removePrefix("file://").removePrefix("file:")
            provider.fileSystem.source(path.toPath()).buffer().use { it.readByteArray() }
        }
        else -> throw IOException("Not a file URI: $fileUri")
    }
    // The name is the text after the last '/', such as "a.jpg"; a URI ending in '/' leaves a blank
    // tail and so a null name.
    val filename = fileUri.substringAfterLast("/").ifBlank { null }
    return Pair(filename, data)
}

internal fun extractUrlPath(url: String): String? {
    val pathStart = url.substringBefore("?").substringBefore("#").lastIndexOf("/")
    // The path ends at the first '?' or, when there is none, at the first '#'; an index of 0
    // counts as absent.
    val pathEnd = (
        url.indexOf("?").takeIf { it > 0 } ?:
        url.indexOf("#").takeIf { it > 0 } ?:
        url.length
    )
    return when {
        pathStart < pathEnd && pathStart > 0 -> url.substring(pathStart, pathEnd)
        else -> null
    }
}

/**
 * Returns HSL lightness from 0 to 1 and ignores alpha: 0xFF336699 has r 0.2, g 0.4 and b 0.6, so
 * the result is (0.6 + 0.2) / 2 = 0.4.
 */
internal fun colorLightness(color: Int): Float {
    val red = android.graphics.Color.red(color)
    val green = android.graphics.Color.green(color)
    val blue = android.graphics.Color.blue(color)

    // Normalize RGB values to the range [0, 1]
    val r = red / 255f
    val g = green / 255f
    val b = blue / 255f

    // Find the maximum and minimum values
    val maxVal = max(r, max(g, b))
    val minVal = min(r, min(g, b))

    // Calculate lightness
    val lightness = (maxVal + minVal) / 2

    return lightness
}

/**
 * Compares lists by position and maps by key, recursing into their values. Any other pair must
 * both be null, or share the exact runtime class and be equal, so Int 1 and Long 1 differ. A
 * ValueMap never equals a plain Map, even with the same entries.
 */
@Suppress("UNCHECKED_CAST")
internal fun deepEquals(a: Any?, b: Any?): Boolean {
    when (a) {
        is List<*> -> {
            if (b !is List<*>) return false
            // The sizes must be checked first because zip stops at the shorter list.
            if (a.size != b.size) return false
            for ((child1, child2) in a zip b) {
                if (!deepEquals(child1, child2)) return false
            }
        }
        is Map<*, *> -> {
            if (b !is Map<*, *>) return false
            if ((a is ValueMap) != (b is ValueMap)) return false
            if (a.size != b.size) return false
            // Key order is ignored, so two maps filled in different orders can still match.
            for (key in a.keys) {
                if (!deepEquals(a[key], b[key])) return false
            }
        }
        else -> {
            if (a == null) return b == null
            if (b == null) return false
            if (a::class != b::class) return false
            if (a != b) return false
        }
    }
    return true
}

/**
 * Splits a query string into names and values, decodes each with the chosen charset, and returns
 * one value per name.
 */
internal fun String?.parseQueryString(): LinkedHashMap<String, String> {
    if(this == null) return LinkedHashMap()

    // At most 1000 pieces are made, and the last piece keeps any further '&'. Only the first '='
    // splits a pair, so "a=b=c" yields "a" and "b=c"; a pair without '=' gets an empty value.
    val nameValues = split("&", limit = 1000).map { pair ->
        val name = pair.substringBefore("=")
        val value = pair.substringAfter("=", "")
        name to value
    }

    // The raw _charset_ value picks the charset for every pair, itself included; an unknown name
    // makes Charset.forName throw.
    val charsetName = nameValues.firstOrNull {
        it.first == "_charset_"
    }?.second ?: Charsets.UTF_8.name()
    val encoding = Charset.forName(charsetName)

    val parameters = Parameters.build {
        for(v in nameValues) {
            val name = v.first.decodeURLQueryComponent(charset = encoding)
            val value = v.second.decodeURLQueryComponent(charset = encoding)
            append(name, value)
        }
    }
    // Blank names are dropped and a repeated name keeps its first value: "a=1&a=2&b" gives a=1 and
    // b with an empty value. Null or empty input gives an empty map.
    return LinkedHashMap(parameters.toMap()
        .filterKeys { it.isNotBlank() }
        .mapValues { it.value.first() })
}

// For example "receipt-20240131_142501.jpg".
internal fun createFilenameWithDate(prefix: String, suffix: String): String =
    prefix + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + suffix

/**
 * On the IO dispatcher, writes a JPEG at quality 75 into the cache directory, scaled so neither
 * side exceeds maxDimension and the aspect ratio is kept. For 4000×3000 with a limit of 1000, the
 * ratio is min(0.25, 0.333) = 0.25, giving 1000×750. Exceptions propagate once the finally block
 * has recycled the working bitmap.
 */
internal suspend fun saveResizedBitmapToFile(
    context: Context,
    bitmap: Bitmap,
    maxDimension: Float
): File? = withContext(Dispatchers.IO) {
    var matrix = ColorMatrix(
        floatArrayOf(
            1f, 0f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
    )

    val filter = ColorMatrixColorFilter(matrix)

    var resizedBitmap: Bitmap? = null
    try {
        // A bitmap already within bounds is copied as a mutable ARGB_8888 bitmap, so the drawing
        // below never writes into the caller's bitmap.
        resizedBitmap = if (bitmap.width > maxDimension || bitmap.height > maxDimension) {
            val ratio = minOf(
                maxDimension / bitmap.width,
                maxDimension / bitmap.height
            )

            // toInt truncates, so a side can come out one pixel under the exact product.
            val newWidth = (bitmap.width * ratio).toInt()
            val newHeight = (bitmap.height * ratio).toInt()
            bitmap.scale(newWidth, newHeight)
        } else {
            bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }

        // The name has a resolution of one second, so two saves within the same second write to
        // the same file.
        val receipt: File = File(
            context.cacheDir,
            createFilenameWithDate("receipt-", ".jpg")
        )

        FileOutputStream(receipt).use {
            it.channel.truncate(0)
            val paint = Paint(Paint.DITHER_FLAG)
            paint.colorFilter = filter
            Canvas(resizedBitmap!!).drawBitmap(
                resizedBitmap,
                0f,
                0f,
                paint
            )

            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
            // sync forces the written bytes to storage before the file is returned.
            it.fd.sync()
        }

        receipt
    } finally {
        // Only the scaled or copied bitmap is recycled. The caller's bitmap is left usable, including when
        // scale returned the same instance.
        if (resizedBitmap != null && resizedBitmap !== bitmap) {
            resizedBitmap.recycle()
        }
    }
}

/**
 * The listener hears the lifecycle events that the observable publishes, each as its callback.
 */
internal fun Observable.convertWith(listener: AppCycleListenerAdapter): Subscription =
    subscribe(ObserverDispatcher(listener, 1))

/**
 * The listener hears every value but the codes of the views' life and of the return to the app
 * (2, 5 to 9): a pause or a stop leaves what the listener keeps standing.
 */
internal fun Observable.observe(listener: (Any?) -> Unit): Subscription =
    subscribe(FunctionObserver { if ((it as? IntWrapper)?.value !in viewCodes) listener(it) })

/**
 * A value that is not an IntWrapper yields null, which is never in this set, so it always reaches
 * the listener.
 */
private val viewCodes = setOf(2, 5, 6, 7, 8, 9)

/** The listener hears only the values of type [T]; the observable carries the lifecycle codes too. */
internal inline fun <reified T> Observable.observeOf(crossinline listener: (T) -> Unit): Subscription =
    observe { if (it is T) listener(it) }

/**
 * "#11223380" becomes "#80112233" before parsing; a seven-character value passes unchanged and
 * parses as opaque.
 */
internal fun HexColor.toArgbInt(): Int {
    // Android color ints are ARGB
    // Hex colors are RGBA; so we'll need to shift the bytes around
    val p = if (value.length == 9) {
        val alpha = value.substring(7)
        val rgb = value.substring(1, 7)
        "#$alpha" + rgb
    } else value

    return android.graphics.Color.parseColor(p)
}

/**
 * The nanosecond field is truncated to whole milliseconds, so a rawValue of 0 in UTC gives
 * 1970-01-01 00:00:00.000.
 */
internal fun Duration2.toLocalDateTime(timeZone: TimeZone): DateTime =
    Instant.fromEpochMilliseconds(this.rawValue)
        .toLocalDateTime(timeZone)
        .let { DateTime(
            date = JGODate(it.year, it.monthNumber, it.dayOfMonth),
            time = JGOTime(it.hour, it.minute, it.second, it.nanosecond / 1_000_000)
        ) }

/**
 * Reads the fields as wall-clock time in zoneId and returns epoch milliseconds, with the
 * millisecond field scaled up to nanoseconds for LocalTime.
 */
internal fun DateTime.toInstant(zoneId: TimeZone): Duration2 {
    val date = LocalDate(this.date.year, this.date.month, this.date.day)
    val time = LocalTime(
        this.time.hour,
        this.time.minute,
        this.time.second,
        this.time.millisecond * 1_000_000
    )
    val instant = LocalDateTime(date, time).toInstant(zoneId)
    return Duration2(instant.toEpochMilliseconds())
}

/**
 * Decodes %XX escapes as bytes of [charset]; a '+' stays a '+'.
 */
internal fun String.urlDecode(charset: Charset): String = decodeURLQueryComponent(charset = charset)

/**
 * A scene stack item for the scene [sceneId] showing [contentId], with no transition or params.
 */
internal fun sceneStackItemOf(sceneId: JGOSceneId, contentId: ContentId?): JGOSceneStackItem =
    JGOSceneStackItem(sceneId, contentId)
