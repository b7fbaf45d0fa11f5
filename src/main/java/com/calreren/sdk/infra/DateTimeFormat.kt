package com.calreren.sdk.infra

/**
 * How a date is written: a PHP-style pattern ([PhpFormat]) or a style of the locale
 * ([LocaleFormat]).
 */
typealias DateTimeFormat = SettingsKeys
