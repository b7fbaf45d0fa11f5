/*
 * Connects the device to a described Wi-Fi network through the platform WifiManager. connect
 * checks the current SSID, switches Wi-Fi on if needed, builds a configuration for open or WPA2
 * networks, and passes it to addAndEnableNetwork. That method replaces any saved entry with the
 * same SSID before adding, enabling and saving. quoteSsid formats SSIDs and passphrases for the
 * configuration fields. The logger is looked up from AppComponents on every access, so the SDK
 * must be initialised before any call.
 */
package com.calreren.sdk.android

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.calreren.android.AppComponents
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.NetworkProbe
import com.calreren.sdk.network.OpenNetwork
import com.calreren.sdk.network.Wpa2Network
import com.calreren.sdk.network.Wpa3Network
import com.calreren.sdk.util.JGOLogLevel
import java.util.regex.Pattern
import kotlinx.coroutines.delay

object WifiConfigManager {
    /**
     * Matches strings made only of hex digits, which quoteSsid may leave unquoted.
     */
    val HEX_PATTERN: Pattern = Pattern.compile("[0-9A-Fa-f]+")

    val logger: ErrorLogger
        get() {
            val components = try {
                AppComponents.instance!!
            } catch (e: NullPointerException) {
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
            return components.sdk.logger
        }

    suspend fun WifiManager.connect(network: NetworkProbe) {
        if (connectionInfo.ssid == network.statusLabel) {
            logger.log(JGOLogLevel.INFO) { "Already connected" }
            return
        }
        when (network) {
            is OpenNetwork -> {
                if (!enableWiFi()) return
                val conf = createWifiConfiguration(network).apply {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                }
                addAndEnableNetwork(conf)
            }

            is Wpa2Network -> {
                if (!enableWiFi()) return
                val conf = createWifiConfiguration(network).apply {
                    // Passing 64 keeps a 64-hex-digit key as written, the raw pre-shared key form.
                    // Any other passphrase is wrapped in quotes.
                    preSharedKey = network.passphrase.quoteSsid(64)

                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)

                    // Allowing both WPA and RSN protocols and both TKIP and CCMP ciphers lets the
                    // configuration match either WPA or WPA2 access points.
                    allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                    allowedProtocols.set(WifiConfiguration.Protocol.RSN)

                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)

                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                    allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                }
                addAndEnableNetwork(conf)
            }

            is Wpa3Network -> {
                // WPA3 networks only get a log entry, and nothing is configured.
                logger.log(JGOLogLevel.INFO) { "WPA3 is not yet supported on android" }
                return
            }
        }
    }

    fun createWifiConfiguration(network: NetworkProbe): WifiConfiguration = WifiConfiguration().apply {
        // Clears every bit set so only the flags the caller sets afterwards apply.
        allowedAuthAlgorithms.clear()
        allowedGroupCiphers.clear()
        allowedKeyManagement.clear()
        allowedPairwiseCiphers.clear()
        allowedProtocols.clear()

        SSID = network.statusLabel.quoteSsid()
        hiddenSSID = false
    }

    @Suppress("ReturnCount")
    suspend fun WifiManager.enableWiFi(): Boolean {
        if (isWifiEnabled) {
            // already enabled, nothing to do
            return true
        }

        logger.log(JGOLogLevel.DEBUG) { "WifiManager:Enabling" }

        if (!setWifiEnabled(true)) {
            logger.log(JGOLogLevel.ERROR) { "WifiManager:Failed to enable WiFI" }
            return false
        }

        // Polls once a second up to ten times, so the call gives up after about ten seconds if
        // Wi-Fi never reports enabled.
        var attempts = 0
        while (!isWifiEnabled) {
            if (attempts >= 10) {
                logger.log(JGOLogLevel.DEBUG) { "Failed to enable Wifi" }
                return false
            }
            delay(1000)
            attempts++
        }

        return true
    }

    fun WifiManager.addAndEnableNetwork(wifiConfiguration: WifiConfiguration) {
        val testSsid = wifiConfiguration.SSID
        // Compared with the quoted SSID that createWifiConfiguration set, so a saved entry matches
        // only if stored in the same form.
        val existing = configuredNetworks?.firstOrNull { it.SSID == testSsid }

        // Remove existing network with the same SSID
        if (existing != null) {
            logger.log(JGOLogLevel.INFO) { "WifiManager v1: Removing previous network configuration for SSID $testSsid" }
            removeNetwork(existing.networkId)
            saveConfiguration()
        }

        // A negative id means the platform rejected the configuration.
        val id = addNetwork(wifiConfiguration)
        if (id < 0) {
            logger.log(JGOLogLevel.INFO) { "WifiManager:Failed to configure wifi configuration" }
            return
        }

        // The true argument asks the platform to connect to this network, disabling the others.
        val didEnable = enableNetwork(id, true)
        if (!didEnable) {
            logger.log(JGOLogLevel.INFO) { "WifiManager:Failed to enabled wifi configuration" }
            return
        }
        logger.log(JGOLogLevel.INFO) { "WifiManager:Connecting to instant wifi to network $testSsid" }
        saveConfiguration()
    }

    @Suppress("ReturnCount")
    fun String?.quoteSsid(vararg hexLengthsToIgnore: Int): String {
        // Example: "CAFE" with no lengths is returned as it is. A 10-character hex value with
        // lengths (64) is quoted. "Home" becomes "\"Home\"", and an already quoted value is
        // unchanged. Null or empty input ends at the !! and throws.
        val hexLengthsIgnoreList = hexLengthsToIgnore.toList()
        if (this != null && HEX_PATTERN.matcher(this).matches()) {
            if (hexLengthsIgnoreList.isEmpty()) {
                // no hex length quoting necessary
                return this
            }
            for (len in hexLengthsIgnoreList) {
                if (this.length == len) {
                    return this
                }
            }
        }

        val raw = this
        val quoted = when {
            raw.isNullOrEmpty() -> null
            raw[0] == '"' && raw[raw.length - 1] == '"' -> raw
            else -> "\"$raw\""
        }
        return quoted!!
    }
}
