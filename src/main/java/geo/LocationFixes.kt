package geo

import android.location.Location
import app.location.JGOLocationFix

/**
 * The SDK's fix for this platform location; the timestamp is in unix seconds.
 */
fun Location.toLocationFix(): JGOLocationFix = JGOLocationFix(
    latitude = latitude.toFloat(),
    longitude = longitude.toFloat(),
    altitude = altitude.toFloat(),
    accuracy = accuracy,
    bearing = bearing,
    speed = speed,
    timestamp = time / 1000,
    provider = provider,
)
