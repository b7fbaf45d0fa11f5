package com.calreren.android

/** Publishes the Bluetooth state and asks the user to turn Bluetooth on, as the beacon scans cast it. */
typealias BluetoothStateMonitor = JGOAndroidSystemSettings
