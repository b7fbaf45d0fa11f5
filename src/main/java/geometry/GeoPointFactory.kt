package geometry

import com.calreren.sdk.geometry.JGOPoint

/**
 * Builds geographic points.
 */
object GeoPointFactory {
    /**
     * A point at the given latitude and longitude, in degrees; its UTM x and y stay unset.
     */
    fun pointFromLatLon(latitude: Double, longitude: Double): JGOPoint {
        val point = JGOPoint()
        point.latitude = latitude
        point.longitude = longitude
        return point
    }
}
