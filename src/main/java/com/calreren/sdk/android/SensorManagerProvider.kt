/*
 * Supplies the system SensorManager from the ShakeDetector's context, looked up anew on every
 * invocation.
 */
package com.calreren.sdk.android

import android.content.Context
import android.hardware.SensorManager

internal class SensorManagerProvider(val host: ShakeDetector) : () -> SensorManager {
    override fun invoke(): SensorManager = host.context.getSystemService(
        Context.SENSOR_SERVICE
    ) as SensorManager
}
