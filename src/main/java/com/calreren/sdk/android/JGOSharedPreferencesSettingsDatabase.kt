/*
 * Stores SDK settings in SharedPreferences and keeps the string values of sensitiveKeys encrypted.
 * The constructor loads or creates a salt before anything else, so every later sensitive read or
 * write uses the same salt with an MD5 hex of the package name through CryptoPrefsUtil. The typed
 * getters all go through readSetting, and writeSettings applies a whole map in one commit.
 */
package com.calreren.sdk.android

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.calreren.sdk.persistent.BooleanValue
import com.calreren.sdk.persistent.FloatValue
import com.calreren.sdk.persistent.IntValue
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.LongValue
import com.calreren.sdk.persistent.SettingValue
import com.calreren.sdk.persistent.SettingsHandle
import com.calreren.sdk.persistent.StringValue
import com.calreren.sdk.util.CryptoPrefsUtil
import java.security.SecureRandom

class JGOSharedPreferencesSettingsDatabase(
    private val context: Context,
    private val prefs: SharedPreferences
) : SettingsHandle {
    /**
     * 32 random bytes, kept Base64 encoded under the SALT key; the decoded bytes go to the crypto
     * calls.
     */
    internal val salt: ByteArray
    init {
        val encodedSalt = prefs.getString(JGOSettingKey.SALT.key, null)
        salt = encodedSalt?.let { Base64.decode(it, Base64.NO_WRAP) } ?: run {
            val rng = SecureRandom()
            val newSalt = ByteArray(32)
            rng.nextBytes(newSalt)
            // Committed synchronously, so the new salt is stored before any sensitive value is
            // written with it.
            prefs.edit().putString(JGOSettingKey.SALT.key, Base64.encodeToString(newSalt, Base64.NO_WRAP)).commit()
            // migration of settings
            writeSettings(sensitiveKeys.mapNotNull { key ->
                if (readSetting(SharedPreferences::getString, key.key, null) == null) null else key to StringValue(null)
            }.toMap())
            newSalt
        }
    }

    override fun getString(key: JGOSettingKey): String? {
        val value = readSetting(SharedPreferences::getString, key.key, null) ?: return null
        return if (sensitiveKeys.contains(key)) {
            // A blank stored value reads as null, and one that fails to decrypt reads as an empty
            // string.
            if (value.isNotBlank()) {
                val packageHash = CryptoPrefsUtil.md5Hex(context.packageName)
                try {
                    CryptoPrefsUtil.decryptHex(packageHash, value, salt)
                } catch (e: Exception) {
                    ""
                }
            } else null
        } else value
    }

    /**
     * The default passed here never comes back, because readSetting checks contains first; a
     * missing key gives null, not false, 0 or NaN.
     */
    override fun getBoolean(key: JGOSettingKey) = readSetting(SharedPreferences::getBoolean, key.key, false)

    override fun getLong(key: JGOSettingKey) = readSetting(SharedPreferences::getLong, key.key, 0L)

    override fun getFloat(key: JGOSettingKey) = readSetting(SharedPreferences::getFloat, key.key, Float.NaN)

    override fun getInt(key: JGOSettingKey) = readSetting(SharedPreferences::getInt, key.key, 0)

    override fun writeSettings(values: Map<JGOSettingKey, SettingValue>) {
        val editor = prefs.edit()
        for ((key, value) in values) {
            when (value) {
                is StringValue -> {
                    val strValue = value.value
                    if (strValue == null) {
                        editor.remove(key.key)
                    } else if (sensitiveKeys.contains(key)) {
                        // An empty string is stored as null, which SharedPreferences treats as a
                        // removal, so writing "" reads back as null; a failed encryption stores
                        // "", which getString also returns as null.
                        val encryptedValue = if (strValue.isNotEmpty()) {
                            val packageHash = CryptoPrefsUtil.md5Hex(context.packageName)
                            try {
                                CryptoPrefsUtil.encryptToHex(packageHash, strValue, salt)
                            } catch (e: Exception) {
                                ""
                            }
                        } else null
                        editor.putString(key.key, encryptedValue)
                    } else {
                        editor.putString(key.key, strValue)
                    }
                }
                is BooleanValue -> {
                    editor.putBoolean(key.key, value.value)
                }
                is LongValue -> {
                    editor.putLong(key.key, value.value)
                }
                is FloatValue -> {
                    editor.putFloat(key.key, value.value)
                }
                is IntValue -> {
                    // As with StringValue, a null removes the key.
                    val intValue = value.value
                    if (intValue == null) {
                        editor.remove(key.key)
                    } else {
                        editor.putInt(key.key, intValue)
                    }
                }
            }
        }

        editor.commit()

    }

    fun <T> readSetting(
        method: SharedPreferences.(String, T) -> T?,
        key: String,
        default: T
    ): T? = if (prefs.contains(key)) {
        try {
            prefs.method(key, default)
        } catch (e: ClassCastException) {
            null
        }
    } else {
        null
    }

    companion object {
        val sensitiveKeys: Set<JGOSettingKey> = setOf(JGOSettingKey.PLAYER_ID, JGOSettingKey.SESSION_KEY)
    }
}
