/*
 * Offers a Wi-Fi network described by a NetworkProbe to the system so the device can join it. On
 * Android 10 and later it submits a WifiNetworkSuggestion, and on Android 11 and later it first
 * clears this app's suggestions for other SSIDs. Earlier versions instead add and enable a
 * WifiConfiguration on a background task.
 */
package com.calreren.android

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.BadParcelableException
import android.os.Build
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.NetworkObserver
import com.calreren.sdk.network.NetworkProbe
import com.calreren.sdk.network.OpenNetwork
import com.calreren.sdk.network.Wpa2Network
import com.calreren.sdk.network.Wpa3Network
import com.calreren.sdk.ui.tasks.TaskExecutor

internal class JGOAndroidHotspotSuggester(
    private val context: Context,
    logger: JGOLogger,
    private val scope: TaskExecutor,
) : NetworkObserver {

    /**
     * Looked up from the Context on every access rather than cached.
     */
    private val wifiManager: WifiManager
        get() {
            return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }

    override fun addSuggestion(network: NetworkProbe) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            addNetworkUsingLegacyApi(network)
            return
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // remove this app's stale entries for other SSIDs
            try {
                // networkSuggestions lists only this app's suggestions. The filter keeps each one
                // whose SSID differs from the new network, so any entry with the same SSID stays
                // in place.
                val suggestions = wifiManager.networkSuggestions.filter {
                    it.ssid != network.ssid()
                }
                if (suggestions.isNotEmpty()) {
                    // From API 33 the removal passes ACTION_REMOVE_SUGGESTION_DISCONNECT, which
                    // disconnects the device if it is on one of the removed networks.
                    if (Build.VERSION.SDK_INT < 33) {
                        @Suppress("DEPRECATION")
                        wifiManager.removeNetworkSuggestions(suggestions)
                    } else {
                        wifiManager.removeNetworkSuggestions(
                            suggestions,
                            WifiManager.ACTION_REMOVE_SUGGESTION_DISCONNECT
                        )
                    }
                }
            } catch (e: BadParcelableException) {
                // an unreadable suggestion list is ignored
            }
        }
        val suggestionBuilder = WifiNetworkSuggestion.Builder()
        suggestionBuilder.setSsid(network.ssid())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            suggestionBuilder.setIsAppInteractionRequired(false)
        }
        suggestionBuilder.setIsHiddenSsid(network.isHiddenSsid())
        // An open network needs no passphrase. WPA2 and WPA3 each set their own passphrase type.
        when (network) {
            is OpenNetwork -> {

            }

            is Wpa2Network -> {
                suggestionBuilder.setWpa2Passphrase(network.passphrase)
            }

            is Wpa3Network -> {
                suggestionBuilder.setWpa3Passphrase(network.passphrase)
            }
        }
        wifiManager.addNetworkSuggestions(listOf(suggestionBuilder.build()))
    }

    // Versions before Android 10 have no network suggestion API
    private fun addNetworkUsingLegacyApi(network: NetworkProbe) {
        // Runs as a background task, so addSuggestion returns before the configuration is added.
        scope.launchBackgroundDefault {
            @Suppress("DEPRECATION")
            val configuration = WifiConfiguration().apply {
                // WifiConfiguration expects quoted strings, so an SSID of Guest is stored as
                // "Guest" with its quotes. The passphrase is quoted the same way.
                SSID = "\"${network.ssid()}\""
                when (network) {
                    is OpenNetwork -> {
                        allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    }

                    is Wpa2Network -> {
                        preSharedKey = "\"${network.passphrase}\""
                    }

                    is Wpa3Network -> {
                        // Here a WPA3 network gets a pre-shared key in the same way as WPA2.
                        preSharedKey = "\"${network.passphrase}\""
                    }
                }
                hiddenSSID = network.isHiddenSsid()
            }
            @Suppress("DEPRECATION")
            val networkId = wifiManager.addNetwork(configuration)
            // addNetwork returns -1 when it fails, and then nothing is enabled. Otherwise
            // enableNetwork with false enables the network without forcing a connection to it.
            if (networkId != -1) {
                @Suppress("DEPRECATION")
                wifiManager.enableNetwork(networkId, false)
            }
        }
    }
}
