/*
 * Reads hotspot variables from the controller, builds an open, WPA2 or WPA3 network suggestion and
 * hands it to the connector, logging any failure instead of throwing.
 */
package com.calreren.sdk.network

import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.VariableStore
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.ValueConverter

class HotspotObserver(
    private val settings: BoxController,
    private val connector: NetworkObserver,
    private val errorReporter: JGOLogger
) : Observer<VariableStore> {

    override fun observe(value: VariableStore) {
        val settings: VariableStore = settings
        val ssid = settings.getVariable("HOTSPOT_SSID")?.toString()
        val passphrase = settings.getVariable("HOTSPOT_PASSPHRASE")?.toString()
        val security = settings.getVariable("HOTSPOT_SECURITY")?.toString()

        // Without an SSID, no suggestion is made.
        if (ssid.isNullOrBlank()) return

        // A missing or unconvertible captive flag counts as false.
        val isCaptive = ValueConverter.toBooleanOrNull(settings.getVariable("HOTSPOT_CAPTIVE")) ?: false
        // A blank passphrase gives an open network; otherwise "wpa3" in any case picks WPA3, and
        // any other security value, null included, gives WPA2.
        val network: NetworkProbe = if (passphrase.isNullOrBlank()) {
            OpenNetwork(ssid, isCaptive)
        } else if ("WPA3".equals(security, ignoreCase = true)) {
            Wpa3Network(ssid, passphrase, isCaptive)
        } else {
            Wpa2Network(ssid, passphrase, isCaptive)
        }
        try {
            connector.addSuggestion(network)
        }
        catch (t: Throwable) {
            errorReporter.logError(t)
        }
    }
}
