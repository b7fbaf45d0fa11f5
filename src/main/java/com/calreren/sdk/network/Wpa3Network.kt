/*
 * A WPA3 network shows its SSID as status label, and availability mirrors the captive flag.
 */
package com.calreren.sdk.network

/**
 * A network using the WPA3 protocol.
 */
data class Wpa3Network(val ssid: String, val passphrase: String, val captive: Boolean) : NetworkProbe() {
    override fun getStatusLabel(): String = ssid
    override fun isAvailable(): Boolean = captive

    /**
     * All three constructor fields feed the hash, matching the data class equals, so equal
     * instances share a hash.
     */
    override fun hashCode(): Int = (ssid.hashCode() * 31 + captive.hashCode()) * 31 + passphrase.hashCode()

    override fun toString(): String = "WPA3(ssid=$ssid, captive=$captive, passphrase=$passphrase)"
}
