/*
 * Formats currency amounts, distances and plain numbers for a locale, and formats texts looked up
 * by message key, with kind choosing the branch. The value and the resolver that created the
 * function are fixed at construction. Kinds 0 to 2 cast the owner to JsMemberResolver and every
 * other kind casts it to SpecialFunctionResolver, so a mismatched owner or value fails with
 * ClassCastException when called. The locale falls back to the settings' current locale, and
 * options may be given as a map or as JSON text.
 */
package app.script

import app.modules.ExpressionContext
import app.modules.JsonBlockParser
import com.calreren.sdk.infra.AppLocale
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.util.CurrencyAmount
import com.calreren.sdk.util.Distance
import com.calreren.sdk.util.JGODistanceUnit
import com.calreren.sdk.util.JGONumberFormatOptions
import com.calreren.sdk.util.ValueConverter
import conversion.toPlainMap
import kotlinx.serialization.json.JsonObject

class JsLocaleFunction(
    val owner: PathStep,
    val value: Any?,
    val kind: Int
) : FunctionCall {
    override fun call(receiver: ExpressionContext, args: List<Any?>): Any? {
        return when (kind) {
            0 -> {
                val currency = value as CurrencyAmount
                val resolver = owner as JsMemberResolver
                // A null or missing first argument uses the current locale from the settings,
                // which must be a LocaleManager2.
                val locale = args.getOrNull(0)?.let { arg -> AppLocale.parseLocale(arg.toString()) }
                    ?: (resolver.settings as LocaleManager2).currentLocale
                val options = parseOptions(args.getOrNull(1))
                // The parsed options, the amount and the locale go to the runtime's formatE164,
                // whose result is returned.
                resolver.runtime.formatE164(
                    JGONumberFormatOptions.parseOptions(options, currency, locale)
                )
            }
            1 -> {
                val distance = value as Distance
                val resolver = owner as JsMemberResolver
                val locale = args.getOrNull(0)?.let { arg -> AppLocale.parseLocale(arg.toString()) }
                    ?: (resolver.settings as LocaleManager2).currentLocale
                // Locales with country US or GB show miles, and all others kilometres, whatever
                // unit the distance was built with.
                val aligned = when (locale.country) {
                    "US", "GB", "UK" -> distance.convertTo(JGODistanceUnit.MILE)
                    else -> distance.convertTo(JGODistanceUnit.KILOMETER)
                }
                val options = parseOptions(args.getOrNull(1))
                resolver.runtime.formatE164(
                    JGONumberFormatOptions.parseOptions(options, aligned, locale)
                )
            }
            2 -> {
                val target = value as Number
                val resolver = owner as JsMemberResolver
                val locale = args.getOrNull(0)?.let { arg -> AppLocale.parseLocale(arg.toString()) }
                    ?: (resolver.settings as LocaleManager2).currentLocale
                val options = parseOptions(args.getOrNull(1))
                resolver.runtime.formatE164(
                    JGONumberFormatOptions.parseOptions(options, target, locale)
                )
            }
            else -> {
                // Message lookup: the first argument is the required key, and the second is
                // wrapped and passed as values to the message formatter.
                FunctionCall.checkArgCount(1, args)
                val resolver = owner as SpecialFunctionResolver
                val clock = resolver.clock
                val key = ValueConverter.toJsonString(args.getOrNull(0))
                require(!key.isNullOrBlank()) { "fmtTxt: Message key is required" }
                // The lookup needs the held value to be the ExpressionContext. A key with no
                // message fails require with an IllegalArgumentException that names the key.
                val raw = resolver.network.lookup(key, value as ExpressionContext)?.toString()
                require(raw != null) { "fmtTxt: Message not found for key '$key'" }
                // This branch takes no locale argument and always formats with the settings'
                // current locale.
                val delegate = resolver.store.formatMessage(
                    raw,
                    SpecialFunctionResolver.wrapValue(args.getOrNull(1)),
                    (resolver.settings as LocaleManager2).currentLocale,
                    receiver
                )
                delegate
            }
        }
    }

    // Options may be given as a map or as a JSON object string.
    @Suppress("UNCHECKED_CAST")
    private fun parseOptions(arg: Any?): Map<String, Any?>? = when (arg) {
        is Map<*, *> -> arg as Map<String, Any?>
        is String -> (JsonBlockParser.parseJsonBlock(arg) as? JsonObject)?.toPlainMap() as Map<String, Any?>?
        else -> null
    }
}
