/*
 * Forwards every PhoneNumberService call to the delegate, except that parseFromString with the
 * format "c", ignoring surrounding whitespace, goes to the date-time parser, which does not
 * receive the locale.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.Duration2

internal class DelegatingPlatform(
    private val delegate: PhoneNumberService,
    private val parser: DateTimeParser
) : PhoneNumberService by delegate {
    override fun parseFromString(
        objToString: String,
        format: String,
        locale: AppLocale,
        timeZone: String?
    ): Duration2? {
        // The "c" format is handled by the parser instead of the delegate
        if (format.trim() == "c") {
            return parser.parse(objToString, timeZone)
        }
        return delegate.parseFromString(objToString, format, locale, timeZone)
    }
}
