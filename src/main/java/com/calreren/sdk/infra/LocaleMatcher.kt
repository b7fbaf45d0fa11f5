package com.calreren.sdk.infra

/** Picks the supported locale that serves the user's preferred locales best. */
internal object LocaleMatcher {
    /**
     * The best of [available] for the preferred locales [toMatch], by JGOLocale.findBestMatch;
     * [available] must not be empty.
     */
    fun findBestMatch(toMatch: List<JGOLocale>, available: List<JGOLocale>): JGOLocale =
        JGOLocale.findBestMatch(preferredLocales = toMatch, supportedList = available)
}
