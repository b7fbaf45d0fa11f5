package com.calreren.sdk.infra

import com.calreren.android.JGOAndroidSystemSettings

/** Tells whether location and Bluetooth are on, and takes the user to turn them on. */
typealias LocationEnableChecker = JGOAndroidSystemSettings

/** The state of Bluetooth and location on the device. */
typealias BluetoothState = JGOAndroidSystemSettings

/** Whether the device has a location provider on. */
val JGOAndroidSystemSettings.isLocationEnabled: Boolean
    get() = isLocationEnabled()

/** Asks the user to turn location services on. */
fun JGOAndroidSystemSettings.showLocationSettingsPrompt() = promptLocationServices()

/** Asks the user to turn Bluetooth on and waits for the answer. */
suspend fun JGOAndroidSystemSettings.showBluetoothSettingsPrompt() {
    awaitBluetoothEnabled()
}

/** Whether the app's manifest asks for [permission], as [PermissionPrompts.declaresPermission]. */
fun PermissionPrompts.isPermissionDeclared(permission: String): Boolean = declaresPermission(permission)
