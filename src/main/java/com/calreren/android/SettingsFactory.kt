/*
 * Builds the settings store for one property from the SharedPreferences file named
 * "<propertyCode>-JGOSettings", in either its encrypted or its plain form. The plain file is the
 * default. It then passes the shared file named "JGOSettings" to CryptoPrefsUtil.migratePrefs
 * together with the chosen store, and wraps that store in SharedPreferencesSettings.
 */
package com.calreren.android

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import property.PropertyCode
import com.calreren.sdk.android.SharedPreferencesSettings
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.SettingsListener
import com.calreren.sdk.util.CryptoPrefsUtil
import com.calreren.sdk.infra.ErrorLogger

class SettingsFactory(
    private val application: Application,
    private val logger: ErrorLogger
) : SettingsListener {
    override fun createSettings(propertyCode: PropertyCode): SharedPreferencesSettings {
        val std = "$propertyCode-${SETTINGS_NAME_SUFFIX}"

        val app = application
        val encryptedPrefs = CryptoPrefsUtil.createEncryptedPrefs(app, std)
        val fallbackPrefs = app.getSharedPreferences(std, Context.MODE_PRIVATE)
        var prefs: SharedPreferences = fallbackPrefs
        if (encryptedPrefs != null) {
            // The encrypted store wins only if the plain one is empty and the encrypted one holds
            // at least ten entries. For example, an empty plain file and 12 encrypted entries pick
            // encrypted, while 3 plain entries keep plain whatever the encrypted count.
            val useFromEncrypted = try {
                fallbackPrefs.all.isEmpty() && encryptedPrefs.all.size >= 10
            } catch (e: SecurityException) {
                // Encrypted store could not be read; stay on the plain preferences.
                logger.logError(e)
                false
            }
            if (useFromEncrypted) {
                // Plain store is empty while the encrypted one is populated: drop the plain file.
                if (Build.VERSION.SDK_INT >= 24) {
                    // deleteSharedPreferences needs API 24 or higher; on older devices the plain
                    // file is emptied instead and stays on disk.
                    app.deleteSharedPreferences(std)
                } else if (fallbackPrefs.all.isNotEmpty()) {
                    fallbackPrefs.edit { clear() }
                }
                prefs = encryptedPrefs
            }
        }
        // Move values from the shared legacy store into this property's store.
        val legacyPrefs = app.getSharedPreferences(SETTINGS_NAME_SUFFIX, Context.MODE_PRIVATE)
        CryptoPrefsUtil.migratePrefs(legacyPrefs, prefs)
        return SharedPreferencesSettings(application, prefs)
    }

    companion object {
        const val SETTINGS_NAME_SUFFIX = "JGOSettings"
    }
}
