package com.calreren.sdk.integration.biometric

import android.hardware.biometrics.BiometricManager.Authenticators
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.calreren.android.ComponentHolder
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.StringValue
import com.calreren.sdk.util.JGOLogLevel
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The biometric bridge on Android: the credentials are encrypted with an AES key of the Android key store, which
 * the user's strong biometric unlocks through BiometricPrompt; a property with allowWeakBiometric takes weak
 * biometrics too, whose prompt can't unlock a key, so its key needs no authentication.
 */
class JGOBiometricAndroidExtension(holder: ComponentHolder) : JGOBiometricExtension() {
    private val infra: ExtensionContext = holder.infra
    private val activities: JGOAndroidActivityInteractor = holder.lifecycle

    private val allowWeak: Boolean get() = infra.propertyManager.activeProperty.allowWeakBiometric

    private val settings get() = (infra.deviceSettings as SettingsStore2).settings

    override suspend fun storeCredentials(credentials: String): Boolean {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key())
        if (!authenticate(cipher)) return false
        val data = cipher.doFinal(credentials.toByteArray(Charsets.UTF_8))
        settings.writeSettings(
            mapOf(
                JGOSettingKey.BIOMETRIC_STORED_DATA to StringValue(Base64.encodeToString(data, Base64.NO_WRAP)),
                JGOSettingKey.BIOMETRIC_STORED_IV to StringValue(Base64.encodeToString(cipher.iv, Base64.NO_WRAP)),
            )
        )
        return true
    }

    override suspend fun retrieveCredentials(): String? {
        val data = settings.getString(JGOSettingKey.BIOMETRIC_STORED_DATA)
        val iv = settings.getString(JGOSettingKey.BIOMETRIC_STORED_IV)
        if (data.isNullOrEmpty() || iv.isNullOrEmpty()) {
            infra.logger.log(JGOLogLevel.DEBUG) { "no biometric credentials stored" }
            return null
        }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)))
        if (!authenticate(cipher)) return null
        return String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    override fun deleteCredentials() {
        settings.writeSettings(
            mapOf(JGOSettingKey.BIOMETRIC_STORED_DATA to StringValue(null), JGOSettingKey.BIOMETRIC_STORED_IV to StringValue(null))
        )
        KeyStore.getInstance(KEY_STORE).apply { load(null) }.deleteEntry(KEY_ALIAS)
    }

    /** The credentials key, made once. */
    private fun key(): SecretKey {
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as SecretKey?)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(!allowWeak)
                .build()
        )
        return generator.generateKey()
    }

    /** Shows the biometric prompt over the current activity; true once the user is recognised. */
    private suspend fun authenticate(cipher: Cipher): Boolean {
        val activity = activities.findActivity() ?: return false
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                fun finish(success: Boolean) {
                    if (continuation.isActive) continuation.resume(success)
                }
                val signal = CancellationSignal()
                continuation.invokeOnCancellation { signal.cancel() }
                val executor = activity.mainExecutor
                val prompt = BiometricPrompt.Builder(activity)
                    .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
                    .setAllowedAuthenticators(
                        if (allowWeak) Authenticators.BIOMETRIC_WEAK else Authenticators.BIOMETRIC_STRONG
                    )
                    .setNegativeButton("Cancel", executor) { _, _ -> finish(false) }
                    .build()
                val callback = object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = finish(true)

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        infra.logger.log(JGOLogLevel.DEBUG) { "biometric prompt: $errString ($errorCode)" }
                        finish(false)
                    }
                }
                if (allowWeak) {
                    prompt.authenticate(signal, executor, callback)
                } else {
                    prompt.authenticate(BiometricPrompt.CryptoObject(cipher), signal, executor, callback)
                }
            }
        }
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val KEY_ALIAS = "biometric_credentials"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
