package com.calreren.start

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import com.calreren.android.AppComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.net.InetAddress

/**
 * I3 (stubs/backend/connectivity; the start scene polls /v2/variables each second): a connectivity change
 * broadcast on Robolectric's connectivity and Wi-Fi shadows reaches the receiver that the network monitor registers
 * at the app's start. Offline (no active network) the monitor holds no network, and the requests carry the Wi-Fi
 * address and name the Wi-Fi shadow gives; back on a Wi-Fi network they carry that network's name and address. Wi-Fi
 * info the app may not read (no ACCESS_WIFI_STATE) leaves both out of the requests.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {
    @Test
    fun connectivityChangesReachTheMonitorAndTheRequestHeaders() {
        runApp(File("stubs/backend/connectivity")) { backend, activity ->
            val app = RuntimeEnvironment.getApplication()
            val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            val headers = AppComponents.instance.infra.networkQueue.headers
            val monitor = headers.javaClass.getDeclaredField("networkInfoProvider").apply { isAccessible = true }.get(headers)
            fun change(): Int {
                val seen = backend.requests.size
                app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
                shadowOf(Looper.getMainLooper()).idle()
                return seen
            }
            fun nextVariables(after: Int) = awaitValue { backend.requests.drop(after).filter { it.path == "/v2/variables" }.getOrNull(1) }.headers
            awaitShowing(activity.window.decorView, "Hello from the stand-in")

            connectivity.setActiveNetworkInfo(null)
            val offline = nextVariables(change())
            assertEquals(
                "JGONetworkInfo(hasNetwork=false, wifiStatus=UNAVAILABLE, wifiSsid=<unknown ssid>, wifiIpAddress=0.0.0.0)",
                monitor.javaClass.getMethod("getNetworkService").invoke(monitor).toString(),
            )
            assertEquals("<unknown ssid>" to "0.0.0.0", offline["x-ssid"] to offline["x-ip-address"])

            connectivity.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
            )
            wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also {
                shadowOf(it).setSSID("Cafe")
                shadowOf(it).setInetAddress(InetAddress.getByName("192.168.1.20"))
            })
            val back = nextVariables(change())
            assertEquals(
                "JGONetworkInfo(hasNetwork=true, wifiStatus=CONNECTED, wifiSsid=\"Cafe\", wifiIpAddress=192.168.1.20)",
                monitor.javaClass.getMethod("getNetworkService").invoke(monitor).toString(),
            )
            assertEquals("\"Cafe\"" to "192.168.1.20", back["x-ssid"] to back["x-ip-address"])

            // Without ACCESS_WIFI_STATE the Wi-Fi reads throw; the receiver keeps the network and leaves the Wi-Fi out.
            wifi.setAccessWifiStatePermission(false)
            val unread = nextVariables(change())
            assertNull(unread["x-ssid"] ?: unread["x-ip-address"])
            assertEquals(
                "JGONetworkInfo(hasNetwork=true, wifiStatus=CONNECTED, wifiSsid=null, wifiIpAddress=null)",
                monitor.javaClass.getMethod("getNetworkService").invoke(monitor).toString(),
            )
            Unit
        }
    }
}
