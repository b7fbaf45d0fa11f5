/*
 * Holds a date or time style setting that defaults to DateFormatDefaults.dateTimeFormat.
 */
package com.calreren.sdk.infra

data class LocaleFormat(val style: DateOrTime) : SettingsKeys {
    companion object {
        val DEFAULT = LocaleFormat(DateFormatDefaults.dateTimeFormat)
    }
}
