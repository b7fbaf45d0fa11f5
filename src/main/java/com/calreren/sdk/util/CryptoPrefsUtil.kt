package com.calreren.sdk.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Hashing and encryption of stored settings, and moving preferences from one file to another.
 */
object CryptoPrefsUtil {
    private const val IV_LENGTH = 12

    /**
     * The MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    @JvmStatic
    fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).bytesToHex()

    /**
     * AES-GCM under the key derived from [password] and [salt]; the hex holds the random IV, then
     * the cipher text.
     */
    @JvmStatic
    fun encryptToHex(password: String, value: String, salt: ByteArray): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(password, salt), GCMParameterSpec(128, iv))
        return (iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8))).bytesToHex()
    }

    /**
     * Reverses encryptToHex; a wrong key or altered text throws.
     */
    @JvmStatic
    fun decryptHex(password: String, hex: String, salt: ByteArray): String {
        val bytes = hex.hexToBytes()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(password, salt), GCMParameterSpec(128, bytes, 0, IV_LENGTH))
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    }

    private fun key(password: String, salt: ByteArray): SecretKey =
        PbkdfKeyDeriver(password, salt).invoke(password to salt) as SecretKey

    /**
     * Copies every entry of [from] that [to] lacks, so values already in [to] win.
     */
    @JvmStatic
    fun copyPreferences(from: SharedPreferences, to: SharedPreferences) {
        val editor = to.edit()
        for ((key, value) in from.all) {
            if (to.contains(key)) continue
            when (value) {
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
            }
        }
        editor.apply()
    }

    /**
     * Moves the entries of [legacy] into [prefs] and empties [legacy].
     */
    @JvmStatic
    fun migratePrefs(legacy: SharedPreferences, prefs: SharedPreferences) {
        if (legacy.all.isEmpty()) return
        copyPreferences(legacy, prefs)
        legacy.edit().clear().apply()
    }

    /**
     * Preferences kept encrypted under the app's master key in the Android key store, in a file
     * of their own beside the plain file [name]; null where the key store cannot give a key.
     */
    @JvmStatic
    fun createEncryptedPrefs(context: Context, name: String): SharedPreferences? = try {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            context,
            "$name$ENCRYPTED_SUFFIX",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IOException) {
        null
    }

    private const val ENCRYPTED_SUFFIX = "-encrypted"
}
