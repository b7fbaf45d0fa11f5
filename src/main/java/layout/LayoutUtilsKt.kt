@file:JvmName("LayoutUtilsKt")

package layout

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.unit.sp
import checks.ValueChecks
import com.calreren.yoga.internal.enums.YGDimension
import groups.DefinitionGroup
import hashing.HashMath
import initializers.GroupInitializer
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass
import monitor.MonitorOwner
import naming.ClassNames
import org.slf4j.Logger
import org.slf4j.event.Level
import org.slf4j.spi.LoggingEventBuilder
import org.slf4j.spi.NOPLoggingEventBuilder
import owners.DefinitionOwner
import org.koin.core.parameter.ParametersHolder
import registry.Value
import org.koin.core.scope.Scope
import session.BoxContext

/**
 * Appends the context's toString() after the prefix, so a null context appears as "null".
 */
fun concat(prefix: String, context: BoxContext): String = StringBuilder(prefix).append(context).toString()

/**
 * Mutates the caller's builder and returns its whole contents, not only the appended part.
 */
fun appendIntAndChar(builder: StringBuilder, id: Int, char: Char): String = builder.append(id).append(char).toString()

fun appendTwoStrings(builder: StringBuilder, a: String, b: String): String = builder.append(a).append(b).toString()

fun joinStrings(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

fun joinThreeStrings(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

/**
 * Stores the finished list under itemIndex, then starts a fresh list presized to nodeTypes and
 * seeded with templateEntry. The caller keeps appending to the returned list.
 */
fun putAndCreateList(itemIndex: Int, nodeTypeTemplateIds: HashMap<Int, ArrayList<String>>, nodeTypeIds: ArrayList<String>, nodeTypes: Int, templateEntry: String) : ArrayList<String> {
    nodeTypeTemplateIds[itemIndex] = nodeTypeIds
    val newNodeTypeIds = ArrayList<String>(nodeTypes)
    newNodeTypeIds.add(templateEntry)
    return newNodeTypeIds
}

fun singletonMap(`class`: Class<*>, interceptor: Value): HashMap<Class<*>, Value> = hashMapOf(`class` to interceptor)

/**
 * Copies first, so later changes to services do not show through the unmodifiable view.
 */
fun unmodifiableCopy(services: HashMap<Any, Any>): Map<Any, Any> = Collections.unmodifiableMap(HashMap(services))

/**
 * Checks both arguments against null, reporting the given names, and returns the Kotlin class of [type].
 */
fun classOf(
    scope: Scope?,
    scopeName: String,
    parameters: ParametersHolder?,
    parametersName: String,
    type: Class<*>
): KClass<*> {
    // Fails with a message naming scopeName when scope is null. The same holds for parameters on
    // the next line.
    Intrinsics.checkNotNullParameter(scope, scopeName)
    Intrinsics.checkNotNullParameter(parameters, parametersName)
    return type.kotlin
}

fun parse(expr: String): MonitorOwner = MonitorOwner(expr).normalized()

fun checkValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    ValueChecks.check(first)
    ValueChecks.check(second)
    ValueChecks.check(third)
    ValueChecks.check(fourth)
    ValueChecks.check(fifth)
}

fun appendWithChar(value: KClass<*>, builder: StringBuilder, char: Char) {
    builder.append(ClassNames.nameOf(value))
    builder.append(char)
}

fun concatStrings(s: String, o: String) = "$s$o"

fun concatThreeStrings(x: String, y: String, z: String) = "$x$y$z"


/**
 * Returns a debug level event builder, or the no-op builder when debug logging is disabled.
 */
fun Logger.atDebug(): LoggingEventBuilder = when {
    isDebugEnabled -> makeLoggingEventBuilder(Level.DEBUG)
    else -> NOPLoggingEventBuilder.singleton()
}

/**
 * Returns an error level event builder, or the no-op builder when error logging is disabled.
 */
fun Logger.atError(): LoggingEventBuilder = when {
    isErrorEnabled -> makeLoggingEventBuilder(Level.ERROR)
    else -> NOPLoggingEventBuilder.singleton()
}

/**
 * Returns an info level event builder, or the no-op builder when info logging is disabled.
 */
fun Logger.atInfo(): LoggingEventBuilder = when {
    isInfoEnabled -> makeLoggingEventBuilder(Level.INFO)
    else -> NOPLoggingEventBuilder.singleton()
}

/**
 * Returns an event builder for the given [level], or the no-op builder when that level is disabled.
 */
fun Logger.atLevel(level: Level): LoggingEventBuilder = when {
    isEnabledForLevel(level) -> makeLoggingEventBuilder(level)
    else -> NOPLoggingEventBuilder.singleton()
}

/**
 * Returns a trace level event builder, or the no-op builder when trace logging is disabled.
 */
fun Logger.atTrace(): LoggingEventBuilder = when {
    isTraceEnabled -> makeLoggingEventBuilder(Level.TRACE)
    else -> NOPLoggingEventBuilder.singleton()
}

/**
 * Returns a warn level event builder, or the no-op builder when warn logging is disabled.
 */
fun Logger.atWarn(): LoggingEventBuilder = when {
    isWarnEnabled -> makeLoggingEventBuilder(Level.WARN)
    else -> NOPLoggingEventBuilder.singleton()
}

/**
 * Checks if the specified level is enabled, based on the level's integer value.
 */
fun Logger.isLevelEnabled(level: Level): Boolean = when (level.toInt()) {
    0 -> isTraceEnabled
    10 -> isDebugEnabled
    20 -> isInfoEnabled
    30 -> isWarnEnabled
    40 -> isErrorEnabled
    else -> throw IllegalArgumentException("Level [" + level + "] not recognized.")
}

/**
 * Converts [dp] to pixels, rounding to the nearest pixel; an infinite result maps to [Int.MAX_VALUE].
 */
fun Density.roundDpToPx(dp: Dp): Int {
    val px = dp.toPx()
    // Any infinity, positive or negative, maps to Int.MAX_VALUE. For example, at density 2.5,
    // 10.3dp gives 25.75px, which rounds to 26.
    return if (px.isInfinite()) Int.MAX_VALUE else Math.round(px)
}

/**
 * Converts an Sp [sp] value to Dp, using the non-linear font scale converter for large font scales.
 */
fun Density.spToDp(sp: TextUnit): Dp {
    check(sp.type == TextUnitType.Sp) { "Only Sp can convert to Px" }
    // Below a font scale of 1.03 the mapping is linear: 16sp at scale 1.0 gives 16dp. With no
    // converter for the scale, it falls back to the same linear product.
    if (fontScale >= 1.03f) {
        val converter = FontScaleConverterFactory.forScale(fontScale)
        if (converter == null) {
            return Dp(fontScale * sp.value)
        }
        return Dp(converter.convertSpToDp(sp.value))
    }
    return Dp(fontScale * sp.value)
}

fun Density.sizeToDpSize(size: Size): DpSize {
    return when {
        // Unspecified is not converted field by field; it maps straight to DpSize.Unspecified.
        size != Size.Unspecified -> DpSize(
            size.width.toDp(),
            size.height.toDp()
        )
        else -> DpSize.Unspecified
    }
}

fun Density.spToPx(sp: TextUnit): Float {
    check(sp.type == TextUnitType.Sp) { "Only Sp can convert to Px" }
    // Goes through Dp, so the same sp-to-dp conversion applies before density.
    return sp.toDp().toPx()
}

fun Density.dpSizeToSize(size: DpSize): Size {
    return when {
        size != DpSize.Unspecified -> Size(
            size.width.toPx(),
            size.height.toPx()
        )
        else -> Size.Unspecified
    }
}

/**
 * Converts [dp] to Sp, using the non-linear font scale converter for large font scales.
 */
fun Density.dpToSp(dp: Dp): TextUnit {
    // A NaN fontScale also takes this linear path. For example, 24dp at scale 0.85 gives about
    // 28.24sp.
    if (!(fontScale >= 1.03f)) {
        return (dp.value / fontScale).sp
    }
    val converter = FontScaleConverterFactory.forScale(fontScale)
    return (if (converter != null) converter.convertDpToSp(dp.value) else dp.value / fontScale).sp
}

fun mixHash(first: Int, second: Int, third: Int, factor: Int, offset: Int): Int {
    // The three inputs are summed with Int wraparound before hashing, so their order does not
    // matter.
    return HashMath.preHash(first + second + third, factor) + offset
}

fun buildWith(owner: DefinitionOwner, initializer: GroupInitializer): DefinitionGroup {
    val group = DefinitionGroup(owner, false)
    initializer.configure(group)
    return group
}

/**
 * Takes the next element (failing on null) and returns a new [ClassCastException] for the caller to throw.
 */
fun classCastFor(iterator: Iterator<*>): ClassCastException {
    // Consumes one element from the iterator and throws NullPointerException if it is null. The
    // exception is returned, not thrown.
    iterator.next()!!.javaClass
    return ClassCastException()
}

fun getDimensionValue(dimension: YGDimension, values: ArrayList<*>, expression: String): Any? {
    // dimension.value indexes the list directly; an index out of range throws before the null
    // check runs.
    val value = values[dimension.value]
    Intrinsics.checkNotNullExpressionValue(value, expression)
    return value
}

/**
 * The suffix comes first: concatToString(5, "#") gives "#5".
 */
fun concatToString(id: Int, char: String): String = "$char$id"

fun appendIntString(value: Int, value2: String, value3: StringBuilder): String = value3.append(value).append(value2).toString()

fun concatToString(id: Long, char: String): String = "$char$id"

fun appendLongString(value: Long, value2: String, value3: StringBuilder): String = value3.append(value).append(value2).toString()

fun appendCanonicalName(type: Class<*>, builder: StringBuilder): String {
    builder.append(type.canonicalName)
    return builder.toString()
}

/**
 * A null value is written as "null".
 */
fun concatToString(value: Any?, char: String): String = "$char$value".toString()

/**
 * Unlike the overloads above, value comes first: ("a", "b") gives "ab".
 */
fun concatToString(value: String, char: String): String = "$value$char"
fun concatToString(value: String, int: String, value2: String): String = "$value${int}$value2"

fun concatToString(value: String, int: String, value2: String, value3: String): String =
    "$value${int}$value2$value3"
