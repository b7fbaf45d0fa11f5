package com.calreren.sdk.infra

class JGOLocale(
    val language: String,
    val country: String = "",
    val variant: String = "",
) {

    companion object {
        val DEFAULT: JGOLocale = JGOLocale(language = "en", country = "US")

        /**
         * Tries to parse a given string as a [JGOLocale]. Valid values:
         *
         * - fr
         * - pt-br
         * - zh-cn
         * - zh-hant-tw
         *
         * Valid formats:
         *
         * - language_code
         * - language_code-country_code
         * - language_code-script_code-country_code
         */
        fun parseLocale(str: String): JGOLocale? {
            // Hyphens win over underscores: "en_US-x" splits on "-" only, giving language "en_US"
            // and country "x".
            return if (str.contains("-")) {
                val components: List<String> = str.split("-")

                // remove components that are empty
                val notEmptyIndex: Int = components.indexOfLast { it.isNotEmpty() }

                val filteredComponents: List<String> = if (notEmptyIndex == -1) {
                    emptyList()
                } else {
                    components.take(notEmptyIndex + 1)
                }

                if (filteredComponents.isEmpty() || filteredComponents.first().isBlank()) {
                    // Also covers a leading separator: "-us" starts with an empty component.
                    null
                } else if (filteredComponents.size > 2) {
                    JGOLocale(
                        language = filteredComponents[0],
                        country = filteredComponents[2],
                        variant = filteredComponents[1],
                    )
                } else if (filteredComponents.size > 1) {
                    JGOLocale(
                        language = filteredComponents[0],
                        country = filteredComponents[1],
                    )
                } else if (filteredComponents.size == 1) {
                    JGOLocale(language = filteredComponents[0])
                } else {
                    null
                }
            } else if (str.contains("_")) {
                // handle underscore-separated form
                val components: List<String> = str.split("_")

                // remove components that are empty
                val notEmptyIndex: Int = components.indexOfLast { it.isNotEmpty() }

                val filteredComponents: List<String> = if (notEmptyIndex == -1) {
                    emptyList()
                } else {
                    components.take(notEmptyIndex + 1)
                }

                if (filteredComponents.isEmpty() || filteredComponents.first().isBlank()) {
                    null
                } else if (filteredComponents.size > 2) {
                    JGOLocale(
                        language = filteredComponents[0],
                        country = filteredComponents[1],
                        variant = filteredComponents[2],
                    )
                } else if (filteredComponents.size > 1) {
                    JGOLocale(
                        language = filteredComponents[0],
                        country = filteredComponents[1],
                    )
                } else if (filteredComponents.size == 1) {
                    JGOLocale(language = filteredComponents[0])
                } else {
                    null
                }
            } else {
                // No separator: blank input yields null, anything else becomes the language as
                // given.
                if (str.isBlank()) {
                    null
                } else {
                    JGOLocale(language = str)
                }
            }
        }

        /**
         * Runs an algorithm to execute locale negotiation.
         *
         * For example, given a preferred locale of `fr-CH`, and the following supported list:
         * - `fr`, `en`, `de`, `es`
         *
         * By running a deterministic algorithm, this method must return the *best* locale of the
         * supported list. For example it helps a scenario where the supported list contains `fr` and
         * `pt-BR`. With the preferred locale of `fr-CH`, it's more likely to choose `fr`.
         *
         * The algorithm also makes sure it always return a locale, even if it's unlikely the set of
         * preferred locales could be found on the supported list. Because of that, the [supportedList]
         * must *not* be empty!
         *
         * Algorithm:
         *
         * 1. For each preferred locales, search for exact matches on [supportedList]
         * 2. If exact matches can't be found, search for matches with blank country
         * 3. If partial matches with blank country can't be found, pick the first
         * 4. After that, always pick the first of [supportedList] to ensure something is returned
         */
        fun findBestMatch(
            preferredLocales: List<JGOLocale>,
            supportedList: List<JGOLocale>,
        ): JGOLocale {
            // Preferred order decides. Example: preferred [fr-CH], supported [fr-FR, fr] returns
            // fr, since a country-less match beats an earlier fr-FR.
            for (preferred in preferredLocales) {
                val exact = supportedList.firstOrNull { it == preferred }
                if (exact != null) {
                    return exact
                }

                val firstMatchNoCountry =
                    supportedList.firstOrNull { it.country.isBlank() && it.language == preferred.language }
                if (firstMatchNoCountry != null) {
                    return firstMatchNoCountry
                }

                val firstMatch = supportedList.firstOrNull { it.language == preferred.language }
                if (firstMatch != null) {
                    return firstMatch
                }
            }

            // Throws NoSuchElementException when supportedList is empty.
            return supportedList.first()
        }
    }

    /**
     * Variant is dropped; a blank country yields only the language, e.g. "fr".
     */
    fun toLanguageTag(): String {
        return if (country.isNotBlank()) {
            "$language-$country"
        } else {
            language
        }
    }

    override fun toString(): String {
        return "JGOLocale(language=$language, country=$country, variant=$variant)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JGOLocale) return false

        if (language != other.language) return false
        if (country != other.country) return false
        if (variant != other.variant) return false

        return true
    }

    /**
     * Uses the same three fields as equals, keeping hashing consistent with equality.
     */
    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + variant.hashCode()
        return result
    }
}
