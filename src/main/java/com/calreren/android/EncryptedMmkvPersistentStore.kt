/*
 * Backs settings with encrypted MMKV instances, one per entry name, all opened with one shared
 * passphrase. The first construction generates the passphrase as 257 characters drawn from
 * GlobalSettings.ALPHABET with SecureRandom and commits it to the settings preferences. Later
 * constructions reuse the stored value. MMKV is initialized and its logging silenced in init,
 * before any entry can be created.
 */
package com.calreren.android

import android.content.Context
import com.calreren.sdk.persistent.SettingsBackend
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import java.security.SecureRandom
import java.util.Random

internal class EncryptedMmkvPersistentStore(
    applicationContext: Context,
    settings: GlobalSettings
) : SettingsBackend() {
    private val passphrase: String

    init {
        // Locking on settings keeps two stores built at the same time from each generating and
        // saving a different passphrase.
        val passphrase = synchronized(settings) {
            val stored = settings.preferences.getString("encryptionPassphrase", null)
            if (stored == null) {
                val newPassphrase = StringBuilder()
                val rand: Random = SecureRandom()
                repeat(257) {
                    newPassphrase.append(GlobalSettings.ALPHABET[rand.nextInt(GlobalSettings.ALPHABET.size)])
                }
                // commit() writes synchronously, so the passphrase is persisted before any MMKV
                // file is encrypted with it.
                settings.preferences.edit().putString("encryptionPassphrase", newPassphrase.toString()).commit()
                newPassphrase.toString()
            } else {
                stored
            }
        }
        this.passphrase = passphrase
        LinkedHashMap<String, MmkvStore>()

        MMKV.initialize(applicationContext)
        MMKV.setLogLevel(MMKVLogLevel.LevelNone)
    }

    override fun createSettingEntry(
        name: String,
        encoder: Function2<*, *, *>,
        decoder: Function2<*, *, *>
    ): MmkvStore {
        @Suppress("UNCHECKED_CAST")
        return MmkvStore(
            MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE, passphrase),
            encoder as (key: String, value: Any) -> String,
            decoder as (key: String, encoded: String) -> Any?,
        )
    }
}
