package com.calreren.sdk.infra

/**
 * The supported locale that best matches the user's locales: see [JGOLocale.Companion.findBestMatch],
 * with the user's locales as the preferred ones.
 */
internal fun JGOLocale.Companion.findBestMatch(
    userRegions: List<JGOLocale>,
    supportedRegions: List<JGOLocale>,
): JGOLocale = findBestMatch(preferredLocales = userRegions, supportedList = supportedRegions)
