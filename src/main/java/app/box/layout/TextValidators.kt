package app.box.layout

import com.calreren.sdk.box.params.JGOTextValidationType
import com.calreren.sdk.util.CharMatcher
import com.calreren.sdk.util.CharacterSetParser

/**
 * Builds the validators of a text field from its validators attribute: "key: value" entries
 * separated by commas (TextValidator.entryPattern), whose keys are the JSON values of
 * JGOTextValidationType, and a bracketed value is a list, e.g.
 * "minLength: 2, required: [digits, upper], matches: password".
 */
object TextValidators {

    fun build(validators: Any?, allowedChars: Any, maxLength: Any?): List<TextValidator> {
        val entries = TextValidator.entryPattern.findAll(validators as? String ?: "")
            .map { it.groupValues[1].trim() to it.groupValues[2].trim() }
            .toList()
        val result = ArrayList<TextValidator>()
        // The field's max length, -1 when it has none, bounds the length as a maxLength entry does.
        var minLen = 0
        var maxLen = (maxLength as? Number)?.toInt()?.takeIf { it >= 0 } ?: Int.MAX_VALUE
        var minValue: Double? = null
        var maxValue: Double? = null
        for ((key, value) in entries) {
            when (JGOTextValidationType.values().firstOrNull { it.jsonValue.equals(key, ignoreCase = true) }) {
                JGOTextValidationType.MINLENGTH -> value.toIntOrNull()?.let { minLen = it }
                JGOTextValidationType.MAXLENGTH -> value.toIntOrNull()?.let { maxLen = minOf(maxLen, it) }
                JGOTextValidationType.MINVALUE -> minValue = value.toDoubleOrNull()
                JGOTextValidationType.MAXVALUE -> maxValue = value.toDoubleOrNull()
                JGOTextValidationType.REQUIRED -> charsets(value).forEach { result.add(RequiredCharsetValidator(it)) }
                JGOTextValidationType.ALLOWED -> result.add(AllowedCharsValidator(LinkedHashSet(charsets(value))))
                JGOTextValidationType.REGEX -> result.add(RegexValidator(Regex(value)))
                JGOTextValidationType.MATCHES -> result.add(MatchFieldValidator(value))
                null -> {}
            }
        }
        if (minLen > 0 || maxLen < Int.MAX_VALUE) {
            result.add(0, LengthValidator(minLen, maxLen))
        }
        if (minValue != null || maxValue != null) {
            result.add(ValueRangeValidator(minValue ?: Double.NEGATIVE_INFINITY, maxValue ?: Double.POSITIVE_INFINITY))
        }
        val allowed = charsets(allowedChars.toString())
        if (allowed.isNotEmpty()) {
            result.add(AllowedCharsValidator(LinkedHashSet(allowed)))
        }
        return result
    }

    /** The character sets a value names: one name, or a bracketed list of names. */
    internal fun charsets(value: String): List<CharMatcher> {
        val names = if (value.startsWith("[") && value.endsWith("]")) {
            value.substring(1, value.length - 1).split(',')
        } else {
            listOf(value)
        }
        return names.map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { CharacterSetParser.parse(it) }
    }
}
