package com.calreren.start

import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import com.calreren.android.AppComponents
import com.calreren.sdk.persistent.JGOSettingKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.time.Duration
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's key store, which Robolectric lacks: AES keys kept by alias in memory, made by the JDK under the alias
 * their KeyGenParameterSpec names.
 */
class KeyStoreStandIn : Provider("AndroidKeyStore", 1.0, "key store stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().also { keys[alias] = it }
    }

    companion object {
        val keys = HashMap<String, SecretKey>()

        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreStandIn())
        }
    }
}

/**
 * M21 from the start, on stubs/backend/biometric, Robolectric's biometric prompt and the key store stand-in:
 * the loaded JGOBiometricAndroidExtension keeps the credentials that BIOMETRIC_STORE_CREDENTIALS gives once the prompt
 * recognises the user (encrypted under biometric_stored_data/iv), a cancelled prompt or no credentials keep nothing;
 * BIOMETRIC_RETRIEVE_CREDENTIALS gives them back as its result, BIOMETRIC_SUBMIT_CREDENTIALS submits the login form
 * with them, and after BIOMETRIC_DELETE_CREDENTIALS nothing is kept and no prompt shows.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricTest {
    @Test
    fun theCredentialsAreKeptBehindTheBiometricPrompt() {
        KeyStoreStandIn.install()
        runApp(File("stubs/backend/biometric")) { backend, activity ->
            val view = activity.window.decorView
            val settings = AppComponents.instance.infra.persistentStore.getSettings2()
            fun prompt() = awaitValue { ShadowBiometricPrompt.getCurrentPrompt() }
            fun awaitGreeting(value: String) = assertNotNull(awaitValue { nodeShowing(view, "Greeting $value") })

            tap(view, "Store nothing")
            awaitGreeting("Nothing stored false")
            assertNull(ShadowBiometricPrompt.getCurrentPrompt())

            tap(view, "Store")
            prompt()
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
            awaitGreeting("Stored false")
            assertNull(settings.getString(JGOSettingKey.BIOMETRIC_STORED_DATA))

            tap(view, "Store")
            prompt()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            awaitGreeting("Stored true")
            val stored = settings.getString(JGOSettingKey.BIOMETRIC_STORED_DATA)!!
            assertTrue(stored, "ann" !in stored && settings.getString(JGOSettingKey.BIOMETRIC_STORED_IV) != null)

            tap(view, "Retrieve")
            prompt()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            awaitGreeting("User ann")

            tap(view, "Log in")
            prompt()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            val fields = awaitValue { backend.submissions.firstOrNull() }.fields
            assertEquals(listOf("login", "ann", "1234"), listOf("action", "user", "pin").map { fields.getValue(it).toString().trim('"') })

            tap(view, "Forget")
            awaitValue { (settings.getString(JGOSettingKey.BIOMETRIC_STORED_DATA) == null && settings.getString(JGOSettingKey.BIOMETRIC_STORED_IV) == null).takeIf { it } }
            ShadowBiometricPrompt.reset()
            tap(view, "Log in")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertNull(ShadowBiometricPrompt.getCurrentPrompt())
            assertEquals(1, backend.submissions.size)
        }
    }
}
