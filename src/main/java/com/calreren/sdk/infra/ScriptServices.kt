package com.calreren.sdk.infra

/**
 * What scripts read of the app's settings: the locale manager, whose current locale formats
 * dates, numbers and phone numbers.
 */
typealias ScriptServices = LocaleManager2

/**
 * The name the script operators and functions know [ScriptServices] by.
 */
typealias ReservedV = ScriptServices

/**
 * The name the script member resolver knows [ScriptServices] by.
 */
typealias LocaleSettings = ScriptServices
