/*
 * Gives the device a stable identifier, along with its last six characters. The deviceId getter
 * checks the in-memory cache, then the persistent store, and only then computes a new value, which
 * it stores so later runs reuse it. Both getters synchronize on the instance, and shortId reads
 * deviceId while holding that lock.
 */
package com.calreren.sdk.infra

import android.provider.Settings
import app.device.DeviceSerial
import com.calreren.android.DeviceInfo2
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.util.CryptoPrefsUtil
import java.util.Locale
import java.util.UUID

class DeviceIdProvider(
    private val platform: DeviceInfo,
    private val persistentStore: SettingsEditor,
    logger: JGOLogger,
) {
    private var cachedDeviceId: String? = null
    private var cachedShortId: String? = null

    val shortId: String
        get() {
            synchronized(this) {
                // An id shorter than six characters yields "" and is not cached, so the next read
                // tries again.
                return cachedShortId ?: {
                    val tmp = deviceId
                    if (tmp.length < 6) {
                        ""
                    } else {
                        tmp.substring(tmp.length - 6).apply {
                            cachedShortId = this
                        }
                    }
                }()
            }
        }

    val deviceId: String
        get() {
            synchronized(this) {
                var id = cachedDeviceId
                // An empty id counts as missing, both in the cache and in the store.
                if (id == null || id.isEmpty()) {
                    id = persistentStore.getDeviceId()
                    cachedDeviceId = id
                    if (id == null || id.isEmpty()) {
                        id = computeDeviceId()
                        cachedDeviceId = id
                        persistentStore.setDeviceId(id)
                    }
                    return id!!
                } else {
                    return id
                }
            }
        }

    /**
     * A non-blank serial is lowercased with Locale.US, joined to the package name and MD5-hashed.
     * Otherwise ANDROID_ID is hashed the same way. When ANDROID_ID is null or matches the generic
     * constant, a random UUID is used unhashed.
     */
    fun computeDeviceId(): String {
        // This cast throws ClassCastException unless the platform is a DeviceInfo2.
        val androidPlatform = platform as DeviceInfo2
        return with(androidPlatform.application) {
            var serial: String? = DeviceSerial.getSerial(this)
            if (serial?.isBlank() == true) {
                serial = null
            }
            if (serial != null) {
                return CryptoPrefsUtil.md5Hex(serial.lowercase(Locale.US) + packageName)
            }

            // If we don't have a serial, fall back to the Android ID
            var id: String? = contentResolver?.let { Settings.Secure.getString(it, Settings.Secure.ANDROID_ID) }
            id = when {
                id == null -> {
                    // If that fails, generate a random one
                    UUID.randomUUID().toString()
                }
                // Ignore the generic Android ID value
                PLATFORM_GENERIC_ANDROID_ID == id -> {
                    UUID.randomUUID().toString()
                }
                else -> {
                    CryptoPrefsUtil.md5Hex(id + packageName)
                }
            }
            return id
        }
    }

    companion object {
        /**
         * This value is compared against the ANDROID_ID that Settings.Secure returns.
         */
        private const val PLATFORM_GENERIC_ANDROID_ID = "9774d56d682e549c"
    }
}
