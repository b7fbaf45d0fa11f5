/*
 * Picks the SharedPreferences store for global settings once, at construction: the store from
 * createEncryptedPrefs when that isn't null, otherwise the plain private file of the same name.
 */
package com.calreren.android

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.calreren.sdk.util.CryptoPrefsUtil

internal class GlobalSettings(application: Application) {
    val preferences: SharedPreferences =
        when (val prefs =
            CryptoPrefsUtil.createEncryptedPrefs(application, "JGOGlobalSettings")) {
            null -> {
                application.getSharedPreferences("JGOGlobalSettings", Context.MODE_PRIVATE)
            }
            else -> {
                val oldPrefs = application.getSharedPreferences("JGOGlobalSettings", Context.MODE_PRIVATE)
                // This runs on every construction, so each new instance passes the plain file and
                // the encrypted store to copyPreferences before the encrypted store is returned.
                CryptoPrefsUtil.copyPreferences(oldPrefs, prefs)
                prefs
            }
        }

    companion object {
        // Omits the uppercase letters H, I, O and Q
        val ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGJKLMNPRSTUVWXYZ0123456789".toCharArray()
    }
}
