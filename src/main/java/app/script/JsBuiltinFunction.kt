/*
 * Implements a fixed set of script built-in functions, where the integer index given at
 * construction selects one branch of a single when expression in call. Each branch reads its
 * arguments by position and converts them with helpers such as toJsonString, toIntOrNull and
 * toBooleanOrNull, which yield null for unusable values, so most missing arguments fall back to
 * defaults. Services such as store, clock, timer, monitorCache, flatten, toSelector and
 * coerceValue come from the SpecialFunctionResolver held in the class, and the with block puts
 * them in scope. Index 28 hands off to formatNumber, and any index not matched by 0 to 28 runs the
 * platform version check.
 */
package app.script

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.MonitorVariableNode
import com.calreren.sdk.infra.Calendar2
import com.calreren.sdk.infra.DateTimeParser
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOPhoneNumberFormat
import com.calreren.sdk.jslite.`JGOSpecialFunctionLookup$Companion$CoerceTarget` as CoerceTarget
import com.calreren.sdk.jslite.`JGOSpecialFunctionLookup$NumberFormatType` as NumberFormatType
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.CurrencyCode
import com.calreren.sdk.util.JGONumberFormatOptions
import com.calreren.sdk.util.NumericBuilder
import com.calreren.sdk.jslite.toBooleanOrNull
import com.calreren.sdk.jslite.toCurrencyOrNull
import com.calreren.sdk.jslite.toDoubleOrNull
import com.calreren.sdk.jslite.toFloatOrNull
import com.calreren.sdk.jslite.toIntOrNull
import com.calreren.sdk.jslite.toJsonString
import com.calreren.sdk.jslite.toMap
import com.calreren.sdk.jslite.toSequence
import com.calreren.sdk.util.deepEquals
import app.modules.ExpressionContext
import kotlinx.datetime.IllegalTimeZoneException
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.periodUntil
import app.util.ListUtils
import app.result.JsResult.Failure
import app.result.JsResult.Success
import kotlin.math.abs
import app.script.SpecialFunctionResolver.Companion.addDuration

/**
 * Built-in JavaScript-lite functions resolved by index.
 */
internal class JsBuiltinFunction(
    private val context: SpecialFunctionResolver,
    private val index: Int,
) : FunctionCall {
    /**
     * Inside this method, unqualified context means the ExpressionContext parameter, while
     * resolver members are reached through the with receiver; the with block is needed because the
     * parameter shadows the property of the same name.
     */
    override fun call(context: ExpressionContext, args: List<Any?>): Any? {
        with(this.context) {
            return when (index) {
                0 -> {
                    // Integer progression from start to stop; the step's sign follows the direction
                    val values = args.map { it.toIntOrNull() }
                    FunctionCall.checkArgCount(2, values)
                    val start = values.getOrNull(0)
                    val stop = values.getOrNull(1)
                    val step = values.getOrNull(2)
                    if (start == null) {
                        throw IllegalArgumentException("Range start is required")
                    }
                    if (stop == null) {
                        throw IllegalArgumentException("Range stop is required")
                    }
                    // A missing, zero or negative step is made positive or replaced by 1, and
                    // abs(Int.MIN_VALUE) stays negative, so takeIf turns it into 1 as well.
                    val stepSize = step?.let { abs(it.toInt()) }?.takeIf { it > 0 } ?: 1
                    // The sign comes from the direction, so range(10, 4, 3) gives 10, 7, 4 and
                    // range(1, 5, -2) gives 1, 3, 5; the closed range includes stop only when a
                    // step lands on it, so range(0, 5, 2) gives 0, 2, 4.
                    IntProgression.fromClosedRange(start, stop, if (start > stop) -stepSize else stepSize)
                }
                1 -> coerceValue(args.getOrNull(0), CoerceTarget.NUMBER)
                // Arguments that are not already Number, such as numeric strings or null, are
                // skipped rather than converted, so (“2”, 3) sums to 3.0; the result is always a
                // Double, and no arguments give 0.0.
                2 -> {
                    // Sum of the numeric arguments
                    args.asSequence()
                        .filter { it is Number }
                        .map { it as Number }
                        .sumOf { it.toDouble() }
                }
                3 -> {
                    // Phone number formatting
                    val phone = args.getOrNull(0).toJsonString()
                    val typeStr = args.getOrNull(1).toJsonString()
                    // The format name is matched against the enum names ignoring case, and a
                    // missing or unknown name falls back to NATIONAL.
                    val type = JGOPhoneNumberFormat.values().firstOrNull {
                        it.name.equals(typeStr, ignoreCase = true)
                    } ?: JGOPhoneNumberFormat.NATIONAL
                    val country = args.getOrNull(2).toJsonString()
                    // A missing or blank phone returns an empty string without calling the store.
                    if (phone.isNullOrBlank()) {
                        ""
                    } else {
                        // A missing country argument falls back to the country of the timer's
                        // current locale.
                        store.formatNumberFor(phone, type, country ?: timer.currentLocale.country, context)
                    }
                }
                4 -> {
                    // Date formatting
                    FunctionCall.checkArgCount(1, args)
                    // The format comes from the first argument, with an empty string when it is
                    // missing, and the date from the second, wrapped before formatting with the
                    // current locale.
                    val format = args.getOrNull(0).toJsonString() ?: ""
                    val date = SpecialFunctionResolver.wrapValue(args.getOrNull(1))
                    val locale = timer.currentLocale
                    store.formatDate(format, date, locale, context)
                }
                5 -> {
                    // Map of items keyed by the selector's result
                    FunctionCall.checkArgCount(2, args)
                    // A first argument that toSequence cannot turn into a sequence gives an empty
                    // map, and the selector is then never built.
                    val list = args[0].toSequence()
                    if (list == null) {
                        emptyMap<Any?, Any?>()
                    } else {
                        val selector = toSelector(args[1], context)
                        // When several items yield the same key, associateBy keeps the last one,
                        // so items a and b both keyed 1 give {1: b}.
                        list.associateBy { selector(it) }
                    }
                }
                // Indexes 6 and 7 both turn the first two arguments into timestamps with no time
                // zone and differ only in the boolean passed first to compareRange.
                6 -> compareRange(
                    false,
                    clock.toTimestamp(args.getOrNull(0), context, monitorCache, null),
                    clock.toTimestamp(args.getOrNull(1), context, monitorCache, null),
                    context,
                )
                7 -> compareRange(
                    true,
                    clock.toTimestamp(args.getOrNull(0), context, monitorCache, null),
                    clock.toTimestamp(args.getOrNull(1), context, monitorCache, null),
                    context,
                )
                8 -> {
                    // Whether a list, or a separated string, contains the key
                    val needle = args.getOrNull(0)
                    val key = args.getOrNull(1).toJsonString()
                    val separator = args.getOrNull(2).toJsonString()
                    if (needle == null) {
                        false
                    } else {
                        // A String is split into pieces, while any other value goes through
                        // toSequence; when that gives null, the return leaves call itself with
                        // false.
                        val sequence = when (needle) {
                            is String -> {
                                // A missing or empty separator means a comma.
                                val separatorValue = if ((separator == null) || separator.isEmpty()) "," else separator
                                // Only trailing empty pieces are dropped, so "a,b," gives [a, b]
                                // while "a,,b" still holds an empty piece in the middle.
                                needle.split(separatorValue)
                                    .dropLastWhile { it.isEmpty() }
                                    .asSequence()
                            }
                            else -> needle.toSequence() ?: return false
                        }
                        // Each element is compared by its toJsonString form against the key
                        // string, so elements are matched by string form rather than by their
                        // original type.
                        sequence.any { deepEquals(it.toJsonString(), key) }
                    }
                }
                9 -> {
                    // String replacement
                    val str = args.getOrNull(0).toJsonString()
                    val key = args.getOrNull(1).toJsonString()
                    val replacement = args.getOrNull(2).toJsonString() ?: ""
                    // A missing string gives an empty string, and a missing key returns the string
                    // unchanged.
                    if (str == null || key == null) {
                        str ?: ""
                    } else if ((key.isEmpty()) || (key == "''")) {
                        // An empty key puts the replacement between every character
                        str.toCharArray().joinToString(replacement)
                    } else if (key.isNotEmpty()) {
                        // String.replace with a String key is literal and replaces every
                        // occurrence, so no regex characters need escaping.
                        str.replace(key, replacement)
                    } else {
                        str
                    }
                }
                10 -> {
                    // Flattens all arguments into one list
                    val args = args.toTypedArray()
                    val values = args.withIndex().map { it.value }.toTypedArray()
                    val result = mutableListOf<Any?>()
                    values.forEach { result.addAll(flatten(it)) }
                    result
                }
                11 -> {
                    // The first argument is flattened, and only items for which monitor.isCounted
                    // returns true are kept; ignoreZero defaults to true when the second argument
                    // is missing or not boolean-like, and a null first argument gives an empty
                    // list.
                    val values = args.getOrNull(0)?.let { flatten(it) }
                    val ignoreZero = args.getOrNull(1).toBooleanOrNull() ?: true
                    val monitor = monitor
                    val result = mutableListOf<Any?>()
                    if (values != null) {
                        result.addAll(values.filter { monitor.isCounted(it, ignoreZero) })
                    }
                    result
                }
                12 -> {
                    // Filters a list or the entries of a map
                    FunctionCall.checkArgCount(1, args)

                    // With only a list and a selector, the operator defaults to "==" and the
                    // compare value to true, so filterValues receives those two defaults.
                    val operator = when {
                        args.size > 2 -> args[2].toJsonString()
                        else -> "=="
                    }
                    val compareValue = when {
                        args.size > 3 -> args[3]
                        else -> true
                    }
                    val selector = toSelector(args.getOrNull(1), context)

                    // A map is filtered entry by entry and rebuilt into a map, and any other value
                    // is flattened and filtered as a list.
                    when (val values = args[0]) {
                        is Map<*, *> -> {
                            val props = values.entries.asSequence()
                            // filterValues returns the entries as untyped items, so each one is
                            // cast back to Map.Entry to rebuild the key and value pairs.
                            filterValues(props, selector, operator, compareValue, options).associate {
                                (it as Map.Entry<*, *>).key to it.value
                            }
                        }
                        else -> {
                            filterValues(flatten(values), selector, operator, compareValue, options)
                        }
                    }
                }
                13 -> {
                    // String split
                    FunctionCall.checkArgCount(2, args)

                    // Missing arguments become empty strings, so splitting nothing by nothing goes
                    // to ListUtils.splitDefault.
                    val str = args[0].toJsonString() ?: ""
                    val key = args[1].toJsonString() ?: ""
                    when {
                        key.isEmpty() -> ListUtils.splitDefault(str)
                        else -> str.split(key)
                    }
                }
                14 -> {
                    // Values of the named keys for every item under the entity key
                    FunctionCall.checkArgCount(3, args)

                    // The first argument must be a Map and the entity key must not be blank;
                    // otherwise, or when the world has no value under that key, the result is an
                    // empty list.
                    val world = args[0] as? Map<*, *>
                    val entityKey = args[1].toJsonString()
                    val translations: List<String?> = args
                        .drop(2)
                        .map { it.toJsonString() }

                    if ((world != null) && (entityKey != null) && entityKey.isNotBlank()) {
                        val entity = world[entityKey]
                        if (entity != null) {
                            val items = flatten(entity)
                            // A key absent from the world is swapped for its plural form when the
                            // world has that, so "user" becomes "users"; a blank key, or one with
                            // neither form present, becomes null.
                            val resolvedKeys = translations
                                .map { parent ->
                                    when {
                                        parent.isNullOrBlank() -> null
                                        !world.containsKey(parent) -> {
                                            if (world.containsKey("${parent}s")) "${parent}s" else null
                                        }
                                        else -> parent
                                    }
                                }
                            // Each item is walked through the resolved keys in order, each step
                            // reading one property from the last result, and the final value is
                            // mapped to a JSON value.
                            items
                                .map { act ->
                                    resolvedKeys
                                        .fold(act) { res, key -> res.getOrPropertyValue(key) }
                                        .mapToJsonValue(this, clock)
                                }
                                .toList()
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                }
                15 -> {
                    // Distinct items, optionally by one or more selectors
                    FunctionCall.checkArgCount(1, args)

                    // A null first argument gives an empty list, and any further arguments are
                    // each turned into a selector.
                    val map = args[0]?.let { flatten(it) }
                    val keys = args
                        .drop(1)
                        .map { toSelector(it, context) }
                    // With no selectors, items are compared whole; with one, by that selector's
                    // result; with several, by the list of all results, which lists compare
                    // element by element. distinct and distinctBy keep the first item of each
                    // group in its original order.
                    val result = when {
                        keys.isEmpty() -> {
                            map?.distinct()?.toList() ?: emptyList()
                        }
                        keys.size == 1 -> {
                            val item = keys.first()
                            map?.distinctBy(item)?.toList() ?: emptyList()
                        }
                        else -> {
                            map?.distinctBy { act ->
                                keys.map { call -> call(act) }
                            }?.toList() ?: emptyList()
                        }
                    }
                    result
                }
                16 -> {
                    // Type coercion
                    val value = args.getOrNull(0)
                    val type = args.getOrNull(1).toJsonString()
                    // The type name is compared ignoring case, and any other name, including a
                    // missing one, coerces to STRING.
                    when {
                        type.equals("number", ignoreCase = true) -> CoerceTarget.NUMBER
                        type.equals("boolean", ignoreCase = true) -> CoerceTarget.BOOLEAN
                        type.equals("currency", ignoreCase = true) -> CoerceTarget.CURRENCY
                        else -> CoerceTarget.STRING
                    }.let { target ->
                        coerceValue(value, target)
                    }
                }
                17 -> {
                    FunctionCall.checkArgCount(1, args)

                    // Applies the selector to each flattened item in order; a null first argument
                    // gives an empty list.
                    val map = args[0]?.let { flatten(it) }
                    val selector = toSelector(args.getOrNull(1), context)

                    map
                        ?.map { selector(it) }
                        ?.toList()
                        ?: emptyList<Any?>()
                }
                18 -> {
                    // Splits a list into chunks of the given size
                    FunctionCall.checkArgCount(2, args)

                    val list = args[0]?.let { flatten(it) } ?: emptySequence()
                    // A missing or non-numeric size becomes 1, and zero or negative sizes are
                    // raised to 1; using size as the step as well keeps the chunks from
                    // overlapping.
                    val size = (args[1].toIntOrNull() ?: 1).coerceAtLeast(1)

                    // A final chunk shorter than size is kept, so [1,2,3,4,5] with size 2 gives
                    // [[1,2],[3,4],[5]].
                    list
                        .windowed(size, size, partialWindows = true)
                        .toList()
                }
                19 -> {
                    // Adds a duration to a timestamp
                    FunctionCall.checkArgCount(2, args)

                    // The first argument is read as a timestamp without a time zone, and the
                    // second is a duration text such as the "-P1D" used by index 27; an optional
                    // third argument gives the output format.
                    val start = parseDuration(args, 0, context, null)
                    val adjustment = args.getOrNull(1).toJsonString() ?: ""
                    val format = args.getOrNull(2).toJsonString()
                    addDuration(start, adjustment, format)
                }
                20 -> {
                    // Calendar difference between two timestamps, leading zero units omitted
                    FunctionCall.checkArgCount(2, args)

                    // The raw third argument is passed to both timestamp parses and used for the
                    // period; an unknown zone id falls back to the system default only for the
                    // period, while the parses still get the raw text.
                    val tz = args.getOrNull(2)?.toString()
                    val aTime = parseDuration(args, 0, context, tz)
                    val bTime = parseDuration(args, 1, context, tz)
                    val timeZone = tz?.let {
                        try {
                            TimeZone.of(it)
                        } catch (_: IllegalTimeZoneException) {
                            null
                        }
                    } ?: TimeZone.currentSystemDefault()

                    // Putting the earlier timestamp first keeps the period from being negative, so
                    // the argument order does not change the result.
                    val (left, right) = when {
                        aTime <= bTime -> aTime to bTime
                        else -> bTime to aTime
                    }
                    // rawValue is read as epoch milliseconds.
                    val from = Instant.fromEpochMilliseconds(left.rawValue)
                    val to = Instant.fromEpochMilliseconds(right.rawValue)

                    val result = from.periodUntil(to, timeZone)

                    // Units are added from years down, and zeros are skipped only until the first
                    // nonzero unit, so 0 years, 2 months, 0 days and 3 hours gives {months: 2,
                    // days: 0, hours: 3, minutes: 0, seconds: 0}. Equal timestamps give an empty
                    // map, and parts below seconds are not reported.
                    buildMap {
                        listOf(
                            "years" to result.years,
                            "months" to result.months,
                            "days" to result.days,
                            "hours" to result.hours,
                            "minutes" to result.minutes,
                            "seconds" to result.seconds
                        ).forEach { (key, value) ->
                            if (isNotEmpty() || (value != 0)) {
                                put(key, value)
                            }
                        }
                    }
                }
                21 -> {
                    // Last update time of a variable
                    FunctionCall.checkArgCount(2, args)
                    // The first argument must be a VariableStore object, not a name.
                    val variables = (args.getOrNull(0) as? VariableStore)
                        ?: throw IllegalArgumentException("First argument must be variable source, not ${args[0]}")
                    val variableName = args.getOrNull(1).toJsonString() ?: ""
                    // A failed lookup is treated like a missing variable and throws the same
                    // not-found error below.
                    val variable = when (val resolved = variables.resolve(variableName, context)) {
                        is Failure -> null
                        is Success -> resolved.value
                    }
                    variable
                        ?: throw IllegalArgumentException("Variable $variableName not found")
                    // A Variable reports its own last update, a MonitorVariableNode reports its
                    // monitor's, and any other resolved object throws.
                    when (variable) {
                        is Variable -> variable.getLastUpdated(context)
                        is MonitorVariableNode -> variable.monitor.getLastUpdated(context)
                        else -> throw RuntimeException("$variableName is not a variable")
                    }
                }
                // An empty or missing range returns defaultBefore, which is true unless a boolean
                // is passed. Otherwise the check needs a BaseBox as the current node and passes
                // defaultAfter to isInRange; with any other node the result is false.
                22 -> {
                    val range = args.getOrNull(0).toJsonString()
                    val defaultBefore = args.getOrNull(1).toBooleanOrNull() ?: true
                    val defaultAfter = args.getOrNull(2).toBooleanOrNull() ?: true
                    val node = context.currentNode() as? BaseBox
                    when {
                        range.isNullOrEmpty() -> defaultBefore
                        node != null -> SpecialFunctionResolver.isInRange(context, node, range, defaultAfter)
                        else -> false
                    }
                }
                23 -> {
                    // Length of a value
                    FunctionCall.checkArgCount(1, args)
                    // Numbers are returned as they are, booleans count as 1 or 0, and any other
                    // object counts as 1, so length(5) is 5 and length(true) is 1.
                    when (val value = args.getOrNull(0)) {
                        null -> 0
                        is Number -> value
                        is Boolean -> if (value) 1 else 0
                        is String -> value.length
                        is List<*> -> value.size
                        is Map<*, *> -> value.size
                        else -> 1
                    }
                }
                24 -> {
                    // Property lookup by path; JSON strings are decoded first
                    FunctionCall.checkArgCount(2, args)

                    var value = args[0]
                    val path = args[1].toJsonString()

                    val scope = scope
                    val codec = jsonCodec

                    // A string is decoded as a JSON object first and then as an array, and becomes
                    // null when both give null. A null input returns null from call at once,
                    // skipping the empty-string fallback below.
                    value = when (value) {
                        is String -> codec.decodeMap(value) ?: codec.decodeArray(value)
                        null -> return null
                        else -> value
                    }
                    // A failed lookup is logged only when the current node yields a handle, and
                    // becomes null, which the trailing ?: turns into an empty string just like a
                    // null property value.
                    when (val retval = PathResolver.resolvePath(scope, value, path, context)) {
                        is Failure -> {
                            if ((context.currentNode() as com.calreren.sdk.box.AttributeBinder?)?.createHandle() != null) {
                                JGOLogger.logMessage("Property `$path` not found on $value` at ${context.onAccess}")
                            }
                            null
                        }
                        is Success -> retval.value
                    } ?: ""
                }
                25 -> {
                    // Formats a timestamp with the given pattern
                    val start = args.getOrNull(0)
                    val pattern = args.getOrNull(1).toJsonString() ?: ""
                    val tz = args.getOrNull(2).toJsonString()
                    val locale = timer.currentLocale
                    // The third argument is used as the time zone both to read the timestamp and
                    // to format it. A value that cannot become a timestamp, or a null from
                    // formatDuration, gives an empty string.
                    when (val timeBetween = clock.toTimestamp(start, context, monitorCache, tz)) {
                        null -> ""
                        else -> Calendar2.fromFormat(pattern, locale).let { cal ->
                            store.formatDuration(timeBetween, cal, tz, locale)
                        } ?: ""
                    }
                }
                26 -> {
                    // Parses a date string, with an optional format
                    FunctionCall.checkArgCount(1, args)

                    val value = args[0].toJsonString() ?: ""
                    val format = args.getOrNull(1).toJsonString()
                    val tz = args.getOrNull(2).toJsonString()
                    when {
                        // A non-blank format parses with the store and the current locale;
                        // otherwise DateTimeParser reads the value, and a missing value becomes an
                        // empty string.
                        format != null && format.isNotBlank() -> {
                            val locale = timer.currentLocale
                            store.parseDate(value, format, locale, tz)
                        }
                        else -> DateTimeParser.parseDate(value, tz)
                    }
                }
                27 -> {
                    // Like 25, but English locales get "Today" and "Yesterday"
                    val duration = args.getOrNull(0)
                    val pattern = args.getOrNull(1).toJsonString() ?: ""
                    val tz = args.getOrNull(2).toJsonString()
                    val store = store
                    val clock = clock
                    val monitorCache = monitorCache
                    when (val timeBetween = clock.toTimestamp(duration, context, monitorCache, tz)) {
                        null -> ""
                        else -> {
                            // The current time comes from monitorCache.create, and yesterday is
                            // that time moved back by "-P1D".
                            val now = monitorCache.create(context)
                            val locale = timer.currentLocale
                            // Only a locale whose language is exactly "en" gets the friendly
                            // words, and the calendar dates are compared in the given time zone,
                            // so the answer depends on that zone.
                            val friendly = if (locale.language == "en") {
                                val today = store.parseDateOnly(now, tz).date
                                val yesterday = store.parseDateOnly(addDuration(now, "-P1D", tz), tz).date
                                val given = store.parseDateOnly(timeBetween, tz).date

                                when (given) {
                                    today -> "Today"
                                    yesterday -> "Yesterday"
                                    else -> null
                                }
                            } else {
                                null
                            }
                            // When no friendly word applies, the timestamp is formatted from the
                            // pattern as in index 25.
                            friendly ?: Calendar2.fromFormat(pattern, locale).let { cal ->
                                store.formatDuration(timeBetween, cal, tz, locale)
                            }
                        }
                    }
                }
                28 -> formatNumber(context, args)
                else -> {
                    // Whether the platform version is at least the required version
                    val requiredVersion = args.getOrNull(0).toJsonString()
                    // A missing or blank platform version gives false, and a missing or blank
                    // required version gives true.
                    val attempt = deviceInfo.platform
                    when (!attempt.isNullOrBlank()) {
                        true -> {
                            if (!requiredVersion.isNullOrBlank()) {
                                // Trailing empty pieces are dropped, so "2.1." reads as [2, 1].
                                val versionParts = requiredVersion
                                    .split(".")
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                val attemptParts = attempt
                                    .split(".")
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()

                                var isOutdated = false
                                // Parts are compared from the left, and parts that are not numbers
                                // or are missing on the platform side count as 0. Required "2.10"
                                // against platform "2.9" stops at 9 < 10 and gives false, while
                                // required "3" against "3.0.1" gives true because platform parts
                                // beyond the required ones are never read.
                                for (pos in versionParts.indices) {
                                    val targetPart = try {
                                        versionParts[pos].toInt()
                                    } catch (e: NumberFormatException) {
                                        0
                                    }
                                    val attemptPart = if (pos < attemptParts.size) {
                                        try {
                                            attemptParts[pos].toInt()
                                        } catch (e: NumberFormatException) {
                                            0
                                        }
                                    } else {
                                        0
                                    }

                                    if (attemptPart > targetPart) {
                                        // We found that part is > than the same part in minVersion
                                        break
                                    } else if (attemptPart < targetPart) {
                                        // We found that part is < than the same part in minVersion
                                        isOutdated = true
                                        break
                                    }
                                }

                                !isOutdated
                            } else {
                                true
                            }
                        }
                        else -> false
                    }
                }
            }
        }
    }

    // Formats a number, optionally as currency, accounting or separated
    private fun formatNumber(context: ExpressionContext, args: List<Any?>): Any? {
        // The value comes from the first argument and the second argument serves both as a format
        // name and as the source of options.
        val value = args.getOrNull(0)
        val rawOptions = args.getOrNull(1)
        with(this.context) {
            val store = store
            val number = value
            // Only "currency", "accounting" and "separated", ignoring case, choose a type;
            // anything else leaves type null.
            val type = rawOptions.toJsonString().let { format ->
                when {
                    "currency".equals(format, ignoreCase = true) -> NumberFormatType.CURRENCY
                    "accounting".equals(format, ignoreCase = true) -> NumberFormatType.ACCOUNTING
                    "separated".equals(format, ignoreCase = true) -> NumberFormatType.SEPARATED
                    else -> null
                }
            }
            // A NumericBuilder is passed through unchanged. For currency or accounting, a currency
            // value is used first, and a plain number is wrapped as a CurrencyAmount in
            // CurrencyCode.DEFAULT. Other types try currency, then float, then double. When no
            // conversion works, formatNumber returns null.
            val converted = when (number) {
                is NumericBuilder -> number
                else -> when (type) {
                    NumberFormatType.CURRENCY,
                    NumberFormatType.ACCOUNTING -> {
                        val currency = number.toCurrencyOrNull()
                        if (currency != null) {
                            currency
                        } else {
                            val double = number.toDoubleOrNull()
                            if (double != null) {
                                CurrencyAmount(double.toDouble(), CurrencyCode.DEFAULT)
                            } else {
                                return null
                            }
                        }
                    }
                    else -> number.toCurrencyOrNull()
                        ?: number.toFloatOrNull()
                        ?: number.toDoubleOrNull()
                        ?: return null
                }
            }
            val locale = timer.currentLocale
            // Accounting replaces the options with a single currencySign of "accounting"; for
            // every other type the options come from rawOptions.toMap().
            val options = when (type) {
                NumberFormatType.ACCOUNTING ->
                    mapOf("currencySign" to "ACCOUNTING".lowercase())
                else ->
                    rawOptions.toMap()
            }
            // parseOptions combines the options, the converted value and the current locale into
            // the settings the store formats with.
            return store.formatNumberWith(JGONumberFormatOptions.parseOptions(options, converted, locale))
        }
    }

}
