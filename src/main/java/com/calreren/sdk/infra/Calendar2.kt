package com.calreren.sdk.infra

/**
 * The date formats of the script date functions.
 */
object Calendar2 {
    /**
     * The format a pattern names: style keys as a JSON object, or a PHP-style pattern; blank gives
     * the locale's default.
     */
    fun fromFormat(pattern: String?, locale: JGOLocale): SettingsKeys = DateFormatResolver.formatFor(pattern, locale)
}
