/*
 * Turns each connectivity broadcast into a NetworkInfo2 snapshot of the active network, Wi-Fi SSID
 * and IPv4 address, then stores it on the shared AndroidNetworkMonitor and dispatches it to that
 * monitor's store. The stored networkService is read first to skip repeats and is overwritten
 * before the dispatch.
 */
package com.calreren.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.calreren.sdk.network.JGONetworkInfo
import com.calreren.sdk.network.NetworkInfo2
import java.util.Locale

internal class ConnectivityReceiver(private val connectivity: AndroidNetworkMonitor): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connMgr = context.getSystemService("connectivity") as ConnectivityManager
        val netInfo = connMgr.activeNetworkInfo
        val networkService = connectivity.networkService
        // Returns early without dispatching when the stored value's string form equals the active
        // network's string form. A null on either side always goes on to rebuild the snapshot.
        if (networkService != null && netInfo != null && networkService.toString() == netInfo.toString()) {
            return
        }
        val hasConnection = netInfo != null
        // Comes from the state of whatever network is active, not only Wi-Fi. No active network,
        // or a state such as SUSPENDED, maps to UNAVAILABLE.
        val wifi = when(netInfo?.state) {
            NetworkInfo.State.CONNECTED -> JGONetworkInfo.WifiStatus.CONNECTED
            NetworkInfo.State.CONNECTING -> JGONetworkInfo.WifiStatus.CONNECTING
            NetworkInfo.State.DISCONNECTED -> JGONetworkInfo.WifiStatus.NOT_CONNECTED
            else -> JGONetworkInfo.WifiStatus.UNAVAILABLE
        }
        val ssid = try { (context.getSystemService("wifi") as WifiManager).connectionInfo.ssid } catch (e: Exception) { null }
        val ip = try {
            val ipAddress = (context.getSystemService("wifi") as WifiManager).connectionInfo.ipAddress
            // The int holds the first octet in its low byte, so 0x04030201 formats as 1.2.3.4. Any
            // exception leaves ip null.
            String.format(
                Locale.US,
                "%d.%d.%d.%d",
                ipAddress and 0xff,
                ipAddress shr 8 and 0xff,
                ipAddress shr 16 and 0xff,
                ipAddress shr 24 and 0xff)
        } catch (e: Exception) { null }

        val newInfo = NetworkInfo2(
            hasNetwork = hasConnection,
            wifiStatus = wifi,
            wifiSsid = ssid,
            wifiIpAddress = ip
        )
        connectivity.networkService = newInfo
        connectivity.store.dispatch(newInfo)
    }
}
