/*
 * Maps global script names and member calls to built-in function objects, and provides the helpers
 * those functions call back into: selectors, date arithmetic and parsing, coercion and list
 * filtering. resolve checks its own name table first and then falls back to resolveFunction.
 * resolveChild uses resolveFunction only for a null parent or the current node, so calls on any
 * other receiver give Constants.DEFAULT. Most entries are JsBuiltinFunction objects that hold this
 * resolver and a number choosing their behaviour there, so each one reaches its services through
 * the resolver.
 */
package app.script

import app.modules.ExpressionContext
import app.modules.ModelJsonCodec
import app.result.JsResult
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.BoxImpl
import com.calreren.sdk.infra.FunctionCache
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.ReservedV
import com.calreren.sdk.jslite.`JGOSpecialFunctionLookup$Companion$CoerceTarget` as CoerceTarget
import com.calreren.sdk.monitor.Monitor
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.TimestampConverter
import com.calreren.sdk.util.ValueConverter
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.IllegalTimeZoneException
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toInstant
import com.calreren.sdk.infra.ValueMapper

internal class SpecialFunctionResolver(
    val scope: JsCompositeResolver,
    val monitor: Monitor,
    val monitorCache: VariableFactory,
    val context: ScriptEnvironment,
    val frame: ModelJsonCodec,
    override val options: JsOperators,
    val store: PhoneNumberService,
    val clock: TimestampConverter,
    val timer: ReservedV,
    val network: BoxImpl
) : PathStep, OperatorsScope {

    private val functionCache = FunctionCache()

    companion object {
        // Turns a path into a one-argument function. A String reads that field from each item
        // through PathResolver, giving null when resolution fails. A FunctionCall is wrapped for
        // one-argument dispatch. Null gives the identity function. Any other type throws.
        fun createCallable(
            resolver: SpecialFunctionResolver,
            path: Any?,
            context: ExpressionContext
        ): (Any?) -> Any? = when (path) {
            is String -> { item -> (PathResolver.resolvePath(resolver.scope, item, path, context) as? JsResult.Success)?.value }
            is FunctionCall -> DispatchFunction(1, path, context) as (Any?) -> Any?
            null -> { item -> item }
            else -> throw IllegalArgumentException("You must past function or name of field")
        }

        // Adds an ISO 8601 period such as "P1DT2H" to an instant. An unparseable period returns
        // the instant unchanged. The calendar parts follow the zone, so P1D across a
        // daylight-saving change adds 23 or 25 hours of elapsed time.
        fun addDuration(instant: Duration2, period: String, timeZone: String?): Duration2 {
            val duration = try {
                DateTimePeriod.parse(period)
            } catch (e: IllegalArgumentException) {
                return instant
            }
            // A missing or unknown zone name falls back to the system default zone instead of
            // failing.
            val zoneId = timeZone?.let {
                try {
                    TimeZone.of(it)
                } catch (e: IllegalTimeZoneException) {
                    null
                }
            } ?: TimeZone.currentSystemDefault()
            val result = Instant.fromEpochMilliseconds(instant.epochMillis).plus(duration, zoneId)
            return Duration2(result.toEpochMilliseconds())
        }

        /**
         * A map or list argument as the value mapper that messages are formatted with.
         */
        fun wrapValue(value: Any?): ValueMapper = ValueBoxes.wrapValue(value)

        /**
         * Whether the box or one of its descendants has a name containing [text].
         */
        fun isInRange(context: ExpressionContext, node: BaseBox, text: String, ignoreCase: Boolean): Boolean =
            ValueBoxes.containsMatch(context, node, text, ignoreCase)

        @JvmStatic
        fun toSequence(param: Any?): Sequence<Any?> {
            // ValueConverter decides what counts as a collection. Any value it rejects becomes a
            // one-item sequence.
            return ValueConverter.toSequenceOrNull(param) ?: sequenceOf(param)
        }
    }

    /**
     * Compares two instants for isBefore and isAfter.
     */
    fun isInRange(
        open: Boolean,
        start: Duration2?,
        end: Duration2?,
        context: ExpressionContext
    ): Boolean {
        // With no start the check passes.
        val startTime = start ?: return true
        // A missing end means the current time, taken from monitorCache.
        val endTime = end ?: monitorCache.currentTimestamp(context)
        // open true requires start before end, and false requires start after end. Equal instants
        // fail both.
        return when (open) {
            true -> startTime < endTime
            false -> startTime > endTime
        }
    }

    /**
     * An index past the end reads as null and is still passed to the clock. funcName goes with it
     * so the clock can use it.
     */
    fun parseDateArg(args: List<Any?>, index: Int, context: ExpressionContext, funcName: String): Duration2 {
        val arg = args.getOrNull(index)
        return clock.parseDate(arg, context, monitorCache, funcName)
            ?: throw IllegalArgumentException("Could not parse $arg as date/time")
    }

    /**
     * A hit in this table is always wrapped in Success. Other names fall through to
     * resolveFunction, which returns Constants.DEFAULT when nothing matches. fmtTxt is the only
     * entry bound to the current context.
     */
    override fun resolve(name: String, context: ExpressionContext): JsResult { return JsResult.Success(when (name) {
        "Number" -> JsBuiltinFunction(this, 1)
        "Array" -> JsGlobalFunction.arrayIdentity

        "arrayOf" -> JsGlobalFunction.arrayIdentity
        "mapOf" -> JsGlobalFunction.objectFromPairs
        "typeOf" -> JsGlobalFunction.typeName
        "haversine" -> JsGlobalFunction.distanceConstructor

        "sum" -> JsBuiltinFunction(this, 2)
        "associateBy" -> JsBuiltinFunction(this, 5)
        "range" -> JsBuiltinFunction(this, 0)

        "formatPhone" -> JsBuiltinFunction(this, 3)
        "fmtTxt" -> JsLocaleFunction(this, context, 3)
        "formatMessage" -> JsBuiltinFunction(this, 4)

        else -> return resolveFunction(name)
    }) }

    /**
     * Only bare names and methods on the current node are looked up. Any other receiver has its
     * token recorded through NullLookups.ignoreToken and gets the default result.
     */
    override fun resolveChild(
        parentValue: Any?,
        token: String,
        context: ExpressionContext
    ): JsResult = when (parentValue) {
        is BaseBox -> when {
            // Identity (===) is required, so a box that is equal to the current node but a
            // different object does not qualify.
            parentValue === context.currentNode() -> resolveFunction(token)
            else -> {
                NullLookups.ignoreToken(token, context)
                Constants.DEFAULT
            }
        }

        null -> resolveFunction(token)
        else -> {
            NullLookups.ignoreToken(token, context)
            Constants.DEFAULT
        }
    }

    /**
     * When conversion gives null, string, number and boolean fall back to "", 0 and false.
     * Currency is returned as converted, with no fallback.
     */
    fun coerceValue(value: Any?, target: CoerceTarget): Any? = when (target) {
        CoerceTarget.STRING -> ValueConverter.toStringValue(value) ?: ""
        CoerceTarget.NUMBER -> ValueConverter.toNumber(value) ?: 0
        CoerceTarget.BOOLEAN -> ValueConverter.toBoolean(value) ?: false
        CoerceTarget.CURRENCY -> ValueConverter.toCurrency(value)
    }

    fun compareFilters(
        arg: Sequence<Any?>,
        sequence: (Any?) -> Any?,
        operator: String?,
        value: Any?,
        options: JsOperators
    ): List<Any?> {
        // For any operator containing =, < or >, including "!=", each selected item is first
        // coerced to the type of the comparison value. For example, with value 5 and ">=", items
        // are coerced to numbers. Other value types, and other operators, leave items as they are.
        val callbackFilter: (Any?) -> Any? = operator?.let {
            when (it.contains("=") || it.contains("<") || it.contains(">")) {
                true -> when (value) {
                    is Boolean -> DispatchFunction(0, this, CoerceTarget.BOOLEAN)
                    is Number -> DispatchFunction(0, this, CoerceTarget.NUMBER)
                    is String -> DispatchFunction(0, this, CoerceTarget.STRING)
                    is CurrencyAmount -> DispatchFunction(0, this, CoerceTarget.CURRENCY)
                    else -> null
                }

                false -> null
            }
        } ?: { it }

        // A null operator makes the result empty.
        val fn = operator?.lowercase() ?: return emptyList()
        // Operators are matched in lower case, so "IN" and "Contains" work. Equality operators
        // share one DelegatingFunction mode and the four orderings share another.
        val filter: (Any?) -> Boolean = when (fn) {
            "==", "!=" -> DelegatingFunction(options, callbackFilter, value, operator, 0) as (Any?) -> Boolean
            "<=", ">=", "<", ">" -> DelegatingFunction(options, callbackFilter, value, operator, 1) as (Any?) -> Boolean

            else -> {
                // A leading "!" negates the named filter
                val negated = fn.startsWith("!")
                // The "!" is stripped before the lookup, so "!startswith" uses the same matcher as
                // "startswith", inverted.
                val matcher: (Any?) -> Boolean = when (fn.drop(if (negated) 1 else 0)) {
                    "in" -> {
                        // A value that is not a collection gives an empty set, so "in" matches
                        // nothing and "!in" matches every item.
                        val arrayValue = ValueConverter.toSequenceOrNull(value) ?: emptySequence<Any?>()
                        val set = arrayValue.toSet()
                        val inFilter: (Any?) -> Boolean = { it in set }
                        inFilter
                    }

                    "icontains" -> StringPredicate(options, options.toJsString(value, false), 0) as (Any?) -> Boolean
                    "istartswith" -> StringPredicate(options, options.toJsString(value, false), 2) as (Any?) -> Boolean
                    "contains" -> {
                        val needle = options.toJsString(value, false)
                        // A collection item is searched for the raw value itself. Any other item
                        // has its string form searched for the string form of the value.
                        val containsFilter: (Any?) -> Boolean = { item ->
                            ValueConverter.toSequenceOrNull(item)?.contains(value)
                                ?: options.toJsString(item, false).contains(needle)
                        }
                        containsFilter
                    }
                    "startswith" -> StringPredicate(options, options.toJsString(value, false), 1) as (Any?) -> Boolean

                    else -> return arg.toList()
                }
                // Negation wraps the finished matcher, so it applies the same way to every named
                // operator.
                if (negated) {
                    { item: Any? -> !matcher(item) }
                } else {
                    matcher
                }
            }
        }
        // The selector is applied to each item only for the test. The original items, not the
        // selected values, are returned in order.
        return arg.filter { filter(sequence(it)) }.toList()
    }

    @Suppress("CyclomaticComplexMethod")
    fun resolveFunction(token: String): JsResult {
        val result = when (token) {
            "addPeriod" -> JsBuiltinFunction(this, 19)
            "concat" -> JsBuiltinFunction(this, 10)
            "split" -> JsBuiltinFunction(this, 13)
            "chunk" -> JsBuiltinFunction(this, 18)
            "count" -> JsBuiltinFunction(this, 23)

            "filterRead" -> JsBuiltinFunction(this, 11)
            "lastUpdated" -> JsBuiltinFunction(this, 21)
            "isMemberOf" -> JsBuiltinFunction(this, 8)
            "filter" -> JsBuiltinFunction(this, 12)

            "parseDate" -> JsBuiltinFunction(this, 26)
            "formatDate" -> JsBuiltinFunction(this, 25)
            "periodBetween" -> JsBuiltinFunction(this, 20)
            "prettyDate" -> JsBuiltinFunction(this, 27)
            "isAfter" -> JsBuiltinFunction(this, 6)
            "isBefore" -> JsBuiltinFunction(this, 7)

            "formatNumber" -> JsBuiltinFunction(this, 28)

            "getForm" -> JsGlobalFunction.createBoxedText
            "stringReplace" -> JsBuiltinFunction(this, 9)
            "versionIsAtLeast" -> JsBuiltinFunction(this, 29)
            "distinct" -> JsBuiltinFunction(this, 15)
            "inflate" -> JsBuiltinFunction(this, 14)
            "coerce" -> JsBuiltinFunction(this, 16)
            "orderBy" -> JsBuiltinFunction(this, 17)
            "contains" -> JsBuiltinFunction(this, 22)
            "fetch" -> JsBuiltinFunction(this, 24)

            "encodeUriComponent" -> JsGlobalFunction.escapeText

            else -> return Constants.DEFAULT
        }
        return JsResult.Success(result)
    }

    /**
     * The locale settings, under the name the locale functions read them by.
     */
    val settings: ReservedV get() = timer

    /**
     * The codec that getProperty decodes JSON strings with.
     */
    val jsonCodec: ModelJsonCodec get() = frame

    /**
     * The platform that versionIsAtLeast compares with.
     */
    val deviceInfo: ScriptPlatform get() = ScriptPlatform

    /**
     * A field name or a function as a one-argument selector; see createCallable.
     */
    fun toSelector(path: Any?, context: ExpressionContext): (Any?) -> Any? = createCallable(this, path, context)

    /**
     * isAfter (open false) and isBefore (open true); see isInRange.
     */
    fun compareRange(open: Boolean, start: Duration2?, end: Duration2?, context: ExpressionContext): Boolean =
        isInRange(open, start, end, context)

    /**
     * The items of a list, array or sequence; any other value is one item.
     */
    fun flatten(value: Any?): Sequence<Any?> = toSequence(value)

    /**
     * The items whose selected value passes the operator; see compareFilters.
     */
    fun filterValues(
        items: Sequence<Any?>,
        selector: (Any?) -> Any?,
        operator: String?,
        value: Any?,
        options: JsOperators
    ): List<Any?> = compareFilters(items, selector, operator, value, options)

    /**
     * Reads argument [index] as an instant. A date string without an offset is read in
     * [timeZone] when one is given, else in any form parseTimestamp knows; anything else throws.
     */
    fun parseDuration(args: List<Any?>, index: Int, context: ExpressionContext, timeZone: String?): Duration2 {
        // An index past the end reads as null and goes straight to the clock.
        val arg = args.getOrNull(index)
        if (arg is String && timeZone != null) {
            val local = try {
                // trim allows surrounding spaces. Text with an offset, or with no time part, fails
                // here and is left to the clock.
                LocalDateTime.parse(arg.trim())
            } catch (e: IllegalArgumentException) {
                null
            }
            val zone = try {
                TimeZone.of(timeZone)
            } catch (e: IllegalTimeZoneException) {
                null
            }
            // Both the text and the zone must parse. If either fails, the code quietly falls
            // through to the clock.
            if (local != null && zone != null) {
                // Local times inside a daylight-saving gap or overlap are still converted, not
                // rejected.
                return Duration2(local.toInstant(zone).toEpochMilliseconds())
            }
        }
        // Unlike parseDateArg, this passes null as the last clock argument and uses
        // parseTimestamp.
        return clock.parseTimestamp(arg, context, monitorCache, null)
            ?: throw IllegalArgumentException("Could not parse $arg as date/time")
    }
}
