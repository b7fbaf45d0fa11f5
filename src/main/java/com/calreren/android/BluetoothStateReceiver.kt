/*
 * On any broadcast, asks the settings object to refresh its Bluetooth state, without reading the
 * intent's action or extras.
 */
package com.calreren.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BluetoothStateReceiver(
    private val settings: JGOAndroidSystemSettings,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        settings.refreshBluetoothState()
    }
}
