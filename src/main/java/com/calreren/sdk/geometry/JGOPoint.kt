/*
 * Holds a location in two forms: latitude/longitude in degrees and planar UTM x/y. The x/y values
 * stay zero until JGOPolygon.addPoint projects the point or setXY is called. The geographic
 * helpers measure distances to polygons and circles through GeoUtils. cross, norm, subtract and
 * distanceToPointUTM use only x/y and serve the enclosing-circle construction. reverseUtm turns
 * x/y back into degrees with the same configured UtmConverter, so the two forms agree only after
 * one of these steps.
 */
package com.calreren.sdk.geometry

import com.calreren.sdk.util.GeoUtils
import geometry.GeoPointFactory
import geometry.UtmConverter
import java.io.Serializable
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class JGOPoint : Serializable {
    @JvmField var longitude = 0.0
    @JvmField var latitude = 0.0

    /**
     * UTM x,y representation of lat. or lon. geographic coordinates
     */
    @JvmField var x = 0.0
    @JvmField var y = 0.0

    fun setXY(x: Double, y: Double) {
        this.x = x
        this.y = y
    }

    /**
     * Euclidean distance in the UTM plane; it is meaningful only when both points were projected
     * by the same converter.
     */
    fun distanceToPointUTM(p: JGOPoint): Double {
        var dx = x - p.x
        var dy = y - p.y
        return hypot(dx, dy)
    }

    /**
     * Double.MAX_VALUE is the sentinel for a null polygon, and also for an empty one because the
     * edge loop never runs.
     */
    fun distanceToPolygon_meters(polygon: JGOPolygon?): Double {
        if (polygon == null) {
            return Double.MAX_VALUE
        }

        val polyPoints = polygon!!.points
        val numPoints = polyPoints.size
        var minDistance = Double.MAX_VALUE

        // For each vertex...
        var curr = 0
        while (curr < numPoints) {
            // Get current vertex and next vertex
            val next = if ((curr + 1) == numPoints) 0 else curr + 1
            val vertexCurr = polyPoints[curr]
            val vertexNext = polyPoints[next]
            val latCurr = vertexCurr.latitude
            val lonCurr = vertexCurr.longitude
            val latNext = vertexNext.latitude
            val lonNext = vertexNext.longitude

            // Create new points for both vertices
            var pCurr = GeoPointFactory.pointFromLatLon(latCurr, lonCurr)
            var pNext = GeoPointFactory.pointFromLatLon(latNext, lonNext)
            var pClosest = pNext

            // Do a binary search to find the closest point on this polygon edge.
            var count = 0
            // Each of the 30 steps replaces whichever end is farther from this point with the
            // great-circle midpoint, shrinking the interval to about 1/2^30 of the edge; pClosest
            // keeps the last midpoint.
            while (count < 30) {
                val currDistance = GeoUtils.distanceInMiles(this, pCurr)
                val nextDistance = GeoUtils.distanceInMiles(this, pNext)
                // Great-circle midpoint of the current search interval
                val lat1 = pCurr.latitude / 180.0 * PI
                val lon1 = pCurr.longitude
                val lat2 = pNext.latitude / 180.0 * PI
                val dLon = (pNext.longitude - lon1) / 180.0 * PI
                val bx = cos(dLon) * cos(lat2)
                val by = sin(dLon) * cos(lat2)
                val midLat = atan2(sin(lat2) + sin(lat1), sqrt(by * by + (cos(lat1) + bx) * (cos(lat1) + bx)))
                // lon1 is still in degrees and is converted here; adding 3π, taking it modulo 2π
                // and subtracting π folds the result into the range -π to π.
                val midLon = (atan2(by, cos(lat1) + bx) + lon1 / 180.0 * PI + 3 * PI) % (2 * PI) - PI
                pClosest = GeoPointFactory.pointFromLatLon(midLat * 180.0 / PI, midLon * 180.0 / PI)
                if (currDistance > nextDistance) {
                    pCurr = pClosest
                } else {
                    pNext = pClosest
                }
                count++
            }

            // Done.  Check distance to this closest point.
            val distToClosest = GeoUtils.distanceInMeters(this, pClosest)
            if (distToClosest < minDistance) {
                minDistance = distToClosest
            }
            curr++
        }
        return minDistance
    }

    fun distanceToPolygon_miles(polygon: JGOPolygon?): Double {
        val result = distanceToPolygon_meters(polygon)
        // The sentinel passes through unscaled, so callers can still recognise it.
        if (result == Double.MAX_VALUE) {
            return Double.MAX_VALUE
        }
        return 0.000621371 * result // magic number for meters to miles.
    }

    fun distanceToCircle_meters(circle: JGOCircle): Double {
        // Signed gap to the circle's edge, negative inside: with the center 100 m away and a 150 m
        // radius the result is -50.
        return GeoUtils.distanceInMeters(this, circle.center) - circle.radius
    }

    fun distanceToCircle_miles(circle: JGOCircle): Double {
        return GeoUtils.distanceInMiles(this, circle.center) - 0.000621371 * circle.radius
    }


    /**
     * Only latitude and longitude are compared, each within 1e-5 degrees, and x/y are ignored; a
     * NaN coordinate makes points unequal even to themselves.
     */
    override fun equals(other: Any?): Boolean {
        val point = other as? JGOPoint
        return (point != null &&
                !latitude.isNaN() && !point.latitude.isNaN() && abs(latitude - point.latitude) < 1e-05 &&
                !longitude.isNaN() && !point.longitude.isNaN() && abs(longitude - point.longitude) < 1e-05)
    }

    override fun toString(): String {
        return "[$latitude,$longitude > ${x.toLong()},${y.toLong()}]"
    }

    //-----------------------------------------
    // UTM
    // Converts UTM x and y back to geographic latitude and longitude.
    fun reverseUtm(utmInst: UtmConverter) {
        // Reads x/y as easting/northing for the converter that addPoint configured; no
        // false-northing offset is removed, matching the forward projection.
        val easting = x
        val northing = y
        // First estimate of the footprint latitude, refined by the iteration below
        val mu = northing / (utmInst.arcCoefficient0 * utmInst.scaleFactor)
        val e2 = utmInst.eccentricitySquared
        val series = sin(mu * 2.0) + (0.1875 * e2 * e2 + 0.375 * e2)
        var footPrintLat = sin(mu * 4.0) * (0.08203125 * e2 * e2) + series + mu
        var iteration = 0
        // Runs at least once and at most 11 passes, stopping early once the northing residual is 1
        // projection unit or less; each pass corrects the latitude by the residual over
        // arcCoefficient0.
        do {
            val residual = northing - utmInst.meridianArc(footPrintLat) * utmInst.scaleFactor
            footPrintLat += residual / utmInst.arcCoefficient0
        } while (++iteration <= 10 && abs(residual) > 1.0)
        val sinPhi = sin(footPrintLat)
        val cosPhi = cos(footPrintLat)
        val tanPhi = sinPhi / cosPhi
        val ep = utmInst.secondEccentricity
        val term1 = ep * ep * cosPhi * cosPhi
        val rn = utmInst.semiMajorAxis / sqrt(1.0 - utmInst.eccentricitySquared * sinPhi * sinPhi)
        // Removes the 500000 false easting and the scale factor, then divides by the
        // prime-vertical radius rn to get the small ratio the series expands in.
        val dx = (easting - 500000.0) / utmInst.scaleFactor / rn
        val onePlusTerm1 = term1 + 1.0
        val latSixthPoly = tanPhi.pow(4.0) * 45.0 + (298.0 * term1 + (90.0 * tanPhi * tanPhi + 61.0))
        val term1SquaredTimes3 = term1 * 3.0 * term1
        val lonFifthTerm = (tanPhi.pow(4.0) * 24.0 +
                (8.0 * ep * ep + (28.0 * tanPhi * tanPhi + (5.0 - term1 * 2.0) - term1SquaredTimes3))) /
                120.0 / cosPhi
        val latitudeDecimal =
            dx.pow(4.0) * ((10.0 * term1 + (tanPhi * 3.0 * tanPhi + 5.0) - term1 * 4.0 * term1 - 9.0 * ep * ep) *
                    (tanPhi / 24.0 * onePlusTerm1)) +
                    (footPrintLat - tanPhi / 2.0 * onePlusTerm1 * dx * dx) -
                    dx.pow(6.0) * ((latSixthPoly - 252.0 * ep * ep - term1SquaredTimes3) * (tanPhi / 720.0 * onePlusTerm1))
        // Alert!!!  Direction flipped
        val longitudeDecimal =
            dx.pow(3.0) * ((tanPhi * 2.0 * tanPhi + 1.0 + term1) / 6.0 / cosPhi) +
                    (utmInst.centralMeridian - 1.0 / cosPhi * dx) -
                    dx.pow(5.0) * lonFifthTerm
        // The series works in radians, and dividing by degToRad gives degrees. The longitude
        // subtracts dx from the central meridian, mirroring addPoint, where dLambda is the
        // meridian minus the longitude.
        this.latitude = latitudeDecimal / utmInst.degToRad
        this.longitude = longitudeDecimal / utmInst.degToRad
    }

    /**
     * z component of the 2D cross product of the two x/y vectors; it is positive when p lies
     * counter-clockwise of this vector.
     */
    fun cross(p: JGOPoint): Double = x * p.y - y * p.x

    /**
     * Squared length, with no square root, as the circumcenter formula in JGOPolygon needs.
     */
    fun norm(): Double = x * x + y * y

    /**
     * The result has only x/y set; its latitude and longitude stay 0.
     */
    fun subtract(p: JGOPoint): JGOPoint {
        val x = this.x - p.x
        val y = this.y - p.y
        val res = JGOPoint()
        res.setXY(x, y)
        return res
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * A point at the given geographic coordinates; x and y stay unset until setXY.
         */
        fun create(lat: Double, lng: Double): JGOPoint {
            val res = JGOPoint()
            res.latitude = lat
            res.longitude = lng
            return res
        }

        /** A point at the coordinates of a location fix, which keeps them as floats. */
        fun create(lat: Float, lng: Float): JGOPoint = create(lat.toDouble(), lng.toDouble())
    }
}
