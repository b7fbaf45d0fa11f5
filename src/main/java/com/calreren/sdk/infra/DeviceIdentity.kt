package com.calreren.sdk.infra

/**
 * Identifies this device to the backend; bound in DI to the same instance as DeviceInfo.
 */
interface DeviceIdentity {
    fun deviceToken(): String?
}
