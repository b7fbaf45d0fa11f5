/*
 * Builds backend URLs from stored settings. resolveHost turns the server setting into a base URL,
 * API paths go under its /v2 prefix, and relative paths are made absolute before spaces and
 * apostrophes are escaped. ensureSettings is called before each read of the store.
 */
package com.calreren.sdk.box

import com.calreren.sdk.persistent.SettingsStore2
import core.SdkContext

class UrlBuilder(
    val persistentStore: SettingsStore2,
    val config: SdkContext,
) {
    fun resolveHost(value: String?): String {
        val store = persistentStore as SettingsStore2
        store.ensureSettings()
        val subDomain = store.jpSettingsSite
        store.ensureSettings()
        val scheme = if (store.jpSettingsSecure) "https" else "http"
        return when {
            value.isNullOrEmpty() -> "$scheme://$subDomain.apphost.example"
            value.startsWith("http://") || value.startsWith("https://") -> value
            value.contains(".") -> "$scheme://$value"
            else -> "$scheme://$value.apphost.example"
        }
    }

    fun encodeUrl(url: String): String {
        var url = url
        // Only paths with a leading slash get the base URL; for example, "/img/a b.png" becomes
        // the base URL followed by "/img/a%20b.png".
        if (url.startsWith("/")) {
            url = getBaseUrl() + url
        }
        return escapeUrl(url)
    }

    fun buildApiUrl(value: String): String {
        (persistentStore as SettingsStore2).ensureSettings()
        return "${getBaseUrl()}/v2/$value"
    }

    /** The backend's base URL, as [getBaseUrl] gives it. */
    fun baseUrl(): String = getBaseUrl()

    fun getBaseUrl(): String {
        val store = persistentStore as SettingsStore2
        store.ensureSettings()
        return resolveHost(store.jpSettingsServer)
    }

    companion object {
        fun escapeUrl(origStr: String): String {
            if (origStr.isEmpty()) {
                return origStr
            }
            // Only spaces and apostrophes are escaped; every other character passes through
            // unchanged.
            return origStr
                .replace(" ", "%20")
                .replace("'", "%27")
        }
    }
}
