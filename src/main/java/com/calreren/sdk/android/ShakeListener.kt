/*
 * Turns accelerometer events into shake actions: a large enough change in total acceleration
 * outside the debounce window triggers the current scene's first enabled shake box, or an app-wide
 * shake event when there is none.
 */
package com.calreren.sdk.android

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ShakeBox
import com.calreren.sdk.box.params.JGOBoxType
import kotlin.math.abs
import kotlin.math.sqrt

internal class ShakeListener(internal val detector: ShakeDetector) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
        if (event is SensorEvent && event.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            detector.previousMagnitude = detector.lastMagnitude
            // The magnitude includes gravity, but only its change between events is used, so a
            // device at rest gives a delta near zero.
            detector.lastMagnitude = sqrt(x * x + y * y + z * z)

            val delta = detector.lastMagnitude - detector.previousMagnitude
            // Earlier deltas decay by 0.9 per event; from rest, a jump from 9.8 to 25 gives 15.2,
            // which passes the threshold of 12 on its own.
            detector.filteredDelta = detector.filteredDelta * 0.9f + delta

            if (
                abs(detector.filteredDelta) >= ShakeDetector.THRESHOLD &&
                System.currentTimeMillis() - detector.lastShakeTime >= ShakeDetector.DEBOUNCE_DELAY
            ) {
                // Recorded even when the app is inactive, so such a shake still starts the 2
                // second window.
                detector.lastShakeTime = System.currentTimeMillis()

                val app = detector.app
                val rootScene = app.router.currentScene()
                val changedBox = rootScene?.rootBox?.descendants
                    ?.firstOrNull { box ->
                        box.type == JGOBoxType.SHAKE && BaseBox.isEnabled(box)
                    } as? ShakeBox
                if (app.state.isActive()) {
                    if (changedBox != null) {
                        // A shake box with no action returns here, so the app-wide event is not
                        // emitted either.
                        changedBox.owner.sdk.services.fileSystem.enqueue(changedBox.onShakeAction ?: return)
                    } else {
                        app.shakeEvents.emit(Unit)
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
