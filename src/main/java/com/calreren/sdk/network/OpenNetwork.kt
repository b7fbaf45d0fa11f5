/*
 * An open network is labelled by its SSID and reports its captive flag as its availability.
 */
package com.calreren.sdk.network

/**
 * An unsecured network.
 */
data class OpenNetwork(val ssid: String, val captive: Boolean) : NetworkProbe() {
    override fun getStatusLabel(): String = ssid
    override fun isAvailable(): Boolean = captive

    override fun toString(): String = "Open(ssid=$ssid, captive=$captive)"
}
