package com.calreren.android

import android.content.Context
import android.net.wifi.WifiManager
import com.calreren.sdk.android.WifiConfigManager
import com.calreren.sdk.network.NetworkProbe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class JGOAndroidHotspotSuggester(private val context: Context) {
    /**
     * The application context keeps the system service from holding onto an Activity.
     */
    private fun getWifiManager(): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Keeps WifiConfigManager.connect off the caller's thread.
     */
    private suspend fun addNetworkUsingLegacyApi(config: NetworkProbe) {
        withContext(Dispatchers.IO) {
            WifiConfigManager.connect(getWifiManager(), config)
        }
    }
}
