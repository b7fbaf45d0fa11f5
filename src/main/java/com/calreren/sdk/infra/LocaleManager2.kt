package com.calreren.sdk.infra

import app.script.DurationDisplay
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.persistent.GlobalSettings as PersistentSettings
import com.calreren.sdk.util.observeOf
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.convertWith

/**
 * Keeps the list of supported locales, persisted as "supportedLocales", and sets the current locale to the
 * best match between the user's locales and the supported ones.
 *
 * The current locale is published to the "locale", "language_code" and "country_code" variables.
 */
class LocaleManager2(
    internal val monitors: VariableRepository,
    private val localeStore: PhoneNumberService,
    private val persistentSettings: PersistentSettings,
    logger: JGOLogger,
    localeObservable: ObservableHolder,
) : DurationDisplay {
    /**
     * A duration in an expression shows in the current locale's default date format.
     */
    override fun displayText(duration: Duration2, formatter: Any): String {
        val locale = currentLocale
        val format = DateFormatResolver.defaultFormat(locale)
        return (formatter as PhoneNumberService).formatForDisplay(duration, format, null, locale)
    }

    private var supportedLocales: List<JGOLocale>
    /**
     * The initializer sets the backing field directly, so the variables are first published by the
     * assignment after supportedLocales is loaded.
     */
    var currentLocale = defaultLocale
        private set(value) {
            field = value
            monitors.findVariable("locale")?.setValue(value.toLanguageTag())
            monitors.findVariable("language_code")?.setValue(value.language)
            monitors.findVariable("country_code")?.setValue(value.country)
        }

    init {
        // Locked on the same object as updateLocales, so the two update paths never interleave a
        // list with a locale chosen from another.
        localeObservable.observeOf<List<String>> { locales ->
            synchronized(this) {
                // Unparseable tags are dropped; if none remain the default locale is used, so the
                // supported list is never empty.
                val locales = locales.mapNotNull { JGOLocale.parseLocale(it) }.ifEmpty { null }
                    ?: listOf(defaultLocale) // i18n-allow

                localeStore.setSupportedRegions(locales)
                setSupportedLocales(locales)

                val userRegions = localeStore.regions
                currentLocale = JGOLocale.findBestMatch(
                    userRegions = userRegions,
                    supportedRegions = supportedLocales,
                )
            }
        }
        // Without a stored list, "en-US" is assumed before falling back to the default locale
        this.supportedLocales =
            (persistentSettings.get<List<String>>("supportedLocales") ?: listOf("en-US"))
                .mapNotNull { JGOLocale.parseLocale(it) }
                .ifEmpty { null } ?: listOf(defaultLocale) // i18n-allow

        // First assignment through the setter, which publishes the matched locale to the
        // variables.
        this.currentLocale = JGOLocale.findBestMatch(
            userRegions = localeStore.regions,
            supportedRegions = supportedLocales,
        )
        monitors.getOrCreateVariable(
            name = "localeInAppSettings",
            type = BooleanType,
            defaultValue = localeStore.isInitialized,
            false,
        )
        localeObservable.convertWith(StartupDispatcher(this, 6))
    }

    /**
     * Stored as language tags so the next start restores this list instead of "en-US".
     */
    internal fun setSupportedLocales(locales: List<JGOLocale>) {
        this.supportedLocales = locales
        persistentSettings["supportedLocales"] = locales.map { it.toLanguageTag() }
    }

    /** The store of the regions the user prefers, in the order of preference. */
    internal val userRegionStore: PhoneNumberService get() = localeStore

    /** The locales the property supports; never empty. */
    internal val supportedLocaleList: List<JGOLocale> get() = supportedLocales

    /** Makes [locale] current, publishing it to the locale variables. */
    internal fun applyLocale(locale: JGOLocale) {
        currentLocale = locale
    }

    fun updateLocales(localeMetas: List<String>?) {
        synchronized(this) {
            // A null list is treated like an empty one and falls back to the default locale.
            val regions = localeMetas?.mapNotNull { JGOLocale.parseLocale(it) }?.ifEmpty { null }
                ?: listOf(defaultLocale) // i18n-allow
            localeStore.setSupportedRegions(regions)
            setSupportedLocales(regions)

            val userRegions = localeStore.regions
            currentLocale = JGOLocale.findBestMatch(
                userRegions = userRegions,
                supportedRegions = supportedLocales,
            )
        }
    }

    /**
     * Makes the supported locale that best matches [languageTag] (such as "de-AT") current, as
     * SET_VARIABLE on "locale" asks. A tag that does not parse changes nothing.
     */
    fun setLocale(languageTag: String) {
        val locale = JGOLocale.parseLocale(languageTag) ?: return
        synchronized(this) {
            currentLocale = JGOLocale.findBestMatch(listOf(locale), supportedLocales)
        }
    }

    companion object {
        internal val defaultLocale = JGOLocale.DEFAULT
    }
}
