package com.calreren.android

import android.telephony.TelephonyManager

/**
 * Reads the mobile carrier as name/countryIso/operator; "" when the device has no telephony
 * service or no operator name.
 */
internal class CarrierNameReader(private val monitor: AndroidNetworkMonitor) : () -> String {
    override fun invoke(): String {
        val manager = monitor.application.getSystemService("phone") as? TelephonyManager ?: return ""
        val name = manager.networkOperatorName
        if (name.isNullOrEmpty()) {
            return ""
        }
        return name + "/" + manager.networkCountryIso + "/" + manager.networkOperator
    }
}
