/*
 * Computes great-circle distance between two points with the haversine formula on a sphere.
 * Degrees are turned into radians by dividing by 180 and multiplying by pi, and the meters result
 * is the miles result scaled by meters per mile.
 */
package com.calreren.sdk.util

import com.calreren.sdk.geometry.JGOPoint
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal object GeoUtils {
    fun distanceInMeters(pointA: JGOPoint, pointB: JGOPoint): Double {
        // convert miles to meters
        return distanceInMiles(
            pointA,
            pointB
        ) * 1609.34
    }

    fun distanceInMiles(pointA: JGOPoint, pointB: JGOPoint): Double {
        val lat2 = pointB.latitude
        val lon2 = pointB.longitude
        // Earth radius in miles; one degree of latitude along a meridian gives an angle near
        // 0.017453 rad and about 69.09 miles.
        val r = 3958.75 // miles
        val dLat = (lat2 - pointA.latitude) / 180 * PI
        val dLon = (lon2 - pointA.longitude) / 180 * PI
        val a = sin(dLat / 2) * sin(
            dLat / 2
        ) + cos(pointA.latitude / 180 * PI) * cos(lat2 / 180 * PI) * sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(
            sqrt(a),
            sqrt(1 - a)
        )
        return r * c

    }
}
