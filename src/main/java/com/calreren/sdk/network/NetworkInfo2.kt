/*
 * A snapshot of connectivity: whether a network is up, the Wi-Fi status, and the Wi-Fi SSID and IP
 * when known.
 */
package com.calreren.sdk.network

internal data class NetworkInfo2(
    val hasNetwork: Boolean,
    val wifiStatus: JGONetworkInfo.WifiStatus,
    val wifiSsid: String?,
    val wifiIpAddress: String?,
) {
    override fun toString(): String =
        "JGONetworkInfo(hasNetwork=$hasNetwork, wifiStatus=$wifiStatus, wifiSsid=$wifiSsid, wifiIpAddress=$wifiIpAddress)"
}
