/*
 * Holds one property's configuration: its code, a required API key, and optional website, theme,
 * splash colour and feature flags. The init block checks the key and fills in defaults for
 * keyword, scheme and splash colour. The two secondary constructors build an instance either from
 * just a code and key, or from a string map whose entries are read by fixed key names.
 */
package com.calreren.sdk.property

import property.PropertyCode
import com.calreren.sdk.ui.SystemBarTheme
import com.calreren.sdk.ui.SystemBarThemeCompanion
import com.calreren.sdk.util.ColorParser
import com.calreren.sdk.util.HexColor

class JGOProperty(
    val propertyCode: PropertyCode,
    val apiKey: String,
    smsKeyword: String? = null,
    val propertyWebsiteUrl: String? = null,

    @Suppress("unused")
    val fbAppId: String? = null,

    splashLoaderBar: HexColor? = null,
    val navigationBarTheme: SystemBarTheme? = null,
    val statusBarTheme: SystemBarTheme? = null,
    val supportUSB: Boolean = false,
    val allowWeakBiometric: Boolean = false,
    val supportOasis: Boolean = false,
    val supportStationCasinosSSO: Boolean = false,
    scheme: String? = null,
) {
    val smsKeyword: String

    val scheme: String

    val splashLoaderBar: HexColor

    init {
        // Throws IllegalArgumentException for an empty or whitespace-only key such as "  ".
        require(!apiKey.isBlank())
        // A missing or blank keyword or scheme falls back to the property code
        this.smsKeyword = if (smsKeyword.isNullOrBlank()) propertyCode.value else smsKeyword
        this.scheme = if (scheme.isNullOrBlank()) propertyCode.value else scheme
        // With no colour given, the splash loader bar falls back to a fixed default colour.
        this.splashLoaderBar = splashLoaderBar ?: HexColor("#0067c0")
    }

    override fun toString(): String {
        // The API key is left out of this text.
        return "property($propertyCode), websiteURL=$propertyWebsiteUrl fbAppId=$fbAppId"
    }

    constructor(
        propertyCode: String,
        apiKey: String,
    ) : this(PropertyCode(propertyCode), apiKey)

    /**
     * A missing "apiKey" entry throws here, while a present but blank one reaches the init check
     * instead. Each flag is true only when its string equals "true", ignoring case, so "yes", "1"
     * or a missing entry all give false.
     */
    constructor(
        propCode: String,
        config: Map<String, String>,
    ) : this(
        PropertyCode(propCode),
        config["apiKey"] ?: throw IllegalArgumentException("API key must not be blank"),
        config["overrideSmsKeyword"],
        config["websiteUrl"],
        config["fbAppId"],
        ColorParser.parse(config["splashLoaderBar"]),
        config["navigationBarTheme"]?.let(SystemBarThemeCompanion::fromJsonValue),
        config["statusBarTheme"]?.let(SystemBarThemeCompanion::fromJsonValue),
        config["supportUSB"]?.toBoolean() == true,
        config["allowWeakBiometric"]?.toBoolean() == true,
        config["supportOasis"]?.toBoolean() == true,
        config["supportStationCasinosSSO"]?.toBoolean() == true,
        config["scheme"],
    )
}
