/*
 * Holds the state that ShakeListener reads and updates on each accelerometer event: the last two
 * magnitudes, a filtered delta and the time of the last accepted shake. It joins the lifecycle
 * through StartupDispatcher and builds the SensorManager lazily on first use.
 */
package com.calreren.sdk.android

import android.content.Context
import android.hardware.SensorManager
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ViewStateHolder
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.util.observeLifecycle

internal class ShakeDetector(
    observable: ObservableHolder,
    internal val app: ViewStateHolder,
    internal val appContext: Context,
    propertyManager: JGOPropertyManager
) {
    var lastMagnitude = 0f
    var previousMagnitude = 0f
    var filteredDelta = 0f

    var isShaking = false
    var wasShaking = false
    var lastShakeTime: Long = 0
    val sensorManager: SensorManager by lazy {
        appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    val listener = ShakeListener(this)

    /** The context the detector was built with. */
    val context: Context
        get() = appContext

    init {
        observable.observeLifecycle(StartupDispatcher(this, 3))
    }

    companion object {
        /**
         * THRESHOLD is compared with the absolute filtered delta in m/s²; DEBOUNCE_DELAY is the
         * minimum gap in milliseconds between accepted shakes.
         */
        const val THRESHOLD = 12f
        const val DEBOUNCE_DELAY = 2_000L
    }
}
