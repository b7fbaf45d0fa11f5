package com.calreren.sdk.network

/**
 * An unsecured network.
 */
data class OpenNetwork(val ssid: String, val captive: Boolean) : NetworkProbe() {
    override val statusLabel: String get() = ssid
    /**
     * Availability is just the captive flag, and the label is the SSID.
     */
    override val isAvailable: Boolean get() = captive

    override fun toString(): String = "Open(ssid=$ssid, captive=$captive)"
}
