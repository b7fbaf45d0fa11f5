/*
 * Keeps an ordered ring of points and projects each point onto a UTM plane as it is added. At
 * construction it builds the smallest circle enclosing those points. One UtmConverter is
 * configured from the first point's longitude and serves as shared scratch space: addPoint writes
 * easting/northing into it, then copies them onto the point. The circle is built once in init from
 * x/y, and its center is converted back with reverseUtm; later addPoint calls leave it unchanged.
 * contains uses a winding number on raw latitude/longitude.
 */
package com.calreren.sdk.geometry

import geometry.ActionBoxModelBase
import geometry.SceneStore
import geometry.UtmConverter
import java.io.Serializable
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Useful geometry structure adjusted to make comparison to Circle easier.
 */
class JGOPolygon(
    points: ArrayList<JGOPoint> = ArrayList(),
) : Serializable, SceneStore {
    /**
     * Because this field is transient, a deserialized polygon starts with the flag false, and its
     * next addPoint configures a fresh converter.
     */
    @Transient
    private var isUtmInited = false
    @Transient
    private var utmLazyRef: Lazy<UtmConverter>? = null
    /**
     * The converter is created on first access and cached in the transient utmLazyRef, so it is
     * rebuilt after deserialization.
     */
    private val utmLazy: Lazy<UtmConverter>
        get() = utmLazyRef ?: lazy { UtmConverter() }.also { utmLazyRef = it }

    @JvmField
    val points = ArrayList<JGOPoint>()
    /**
     * Sets x/y on the caller's own point and stores that same object, not a copy.
     */
    fun addPoint(aPoint: JGOPoint) {
        if (!isUtmInited) {
            isUtmInited = true
            // Set up the UTM projection for the zone of the first point
            val utm = utmLazy.value
            // Normally points is empty here and aPoint picks the zone; after deserialization the
            // first stored point does.
            val longitude = (points.firstOrNull() ?: aPoint).longitude
            utm.degToRad = 0.017453292519943295
            utm.semiMajorAxis = 6.378206E06
            utm.semiMinorAxis = 6.356584E06
            utm.eccentricitySquared = 0.006768470918181445
            utm.secondEccentricity = sqrt(2.7535162938E11) / utm.semiMinorAxis
            utm.scaleFactor = 0.9996
            val e2 = utm.eccentricitySquared
            val e4 = e2 * e2
            val e6 = e4 * e2
            val e8 = e6 * e2
            val arcScale = (1.0 - e2) * utm.semiMajorAxis
            val e2Times075 = e2 * 0.75
            utm.arcCoefficient0 =
                (0.67291259765625 * e8 + (0.68359375 * e6 + (0.703125 * e4 + (e2Times075 + 1.0)))) * arcScale
            utm.arcCoefficient2 =
                (1.07666015625 * e8 + (1.025390625 * e6 + (0.9375 * e4 + e2Times075))) * (arcScale / -2.0)
            utm.arcCoefficient4 = (0.538330078125 * e8 + (0.41015625 * e6 + e4 * 0.234375)) * (arcScale / 4.0)
            utm.arcCoefficient6 = (e8 * 0.15380859375 + e6 * 0.068359375) * (arcScale / -6.0)
            // Central meridian in radians. For longitude 13.4, (180-13.4)/6 = 27.77 truncates to
            // 27, plus 1 is 28, and 183-168 gives 15 degrees. For -73.9 the result is -75 degrees.
            utm.centralMeridian = (183.0 - (((180.0 - longitude) / 6.0).toInt() + 1) * 6.0) * utm.degToRad
        }
        // Project the point's latitude and longitude onto UTM easting and northing
        val utm = utmLazy.value
        val degToRad = utm.degToRad
        val phi = aPoint.latitude * degToRad
        // The difference is the meridian minus the longitude, which reverses the usual sign;
        // reverseUtm undoes the same convention.
        val dLambda = utm.centralMeridian - aPoint.longitude * degToRad
        val sinPhi = sin(phi)
        val cosPhi = cos(phi)
        val tanPhi = sinPhi / cosPhi
        val ep = utm.secondEccentricity
        val eta2 = ep * ep * cosPhi * cosPhi
        val rn = utm.semiMajorAxis / sqrt(1.0 - utm.eccentricitySquared * sinPhi * sinPhi)
        val thirdOrder = cosPhi.pow(3.0) * rn / 6.0
        val tan2 = tanPhi * tanPhi
        val fifthOrder = cosPhi.pow(5.0) * rn / 120.0
        val fifthPoly = 72.0 * eta2 + (tanPhi.pow(4.0) + (5.0 - 18.0 * tanPhi * tanPhi))
        val arc = utm.meridianArc(phi)
        val fourthOrder = (eta2 * 4.0 * eta2 + (9.0 * eta2 + (5.0 - tan2))) * (cosPhi.pow(3.0) * (rn / 24.0 * sinPhi))
        val sixthOrder = cosPhi.pow(5.0) * (rn / 720.0 * sinPhi)
        val sixthPoly = 600.0 * eta2 + (tanPhi.pow(4.0) + (61.0 - 58.0 * tanPhi * tanPhi))
        val eastingLow = dLambda.pow(3.0) * ((1.0 - tan2 + eta2) * thirdOrder) + rn * cosPhi * dLambda
        utm.easting =
            (dLambda.pow(5.0) * ((fifthPoly - ep * 58.0 * ep) * fifthOrder) + eastingLow) * utm.scaleFactor + 500000.0
        val northingLow = dLambda.pow(4.0) * fourthOrder + (rn / 2.0 * sinPhi * cosPhi * dLambda * dLambda + arc)
        utm.northing = (dLambda.pow(6.0) * ((sixthPoly - 330.0 * ep * ep) * sixthOrder) + northingLow) * utm.scaleFactor
        // Reads back the values just stored on the shared converter, so the two assignments above
        // must come first.
        aPoint.setXY(utmLazy.value.easting, utmLazy.value.northing)
        points.add(aPoint)
    }

    override fun contains(aPoint: JGOPoint): Boolean {
        // Needs at least 3 points to form a polygon, so this should be false
        if (points.size < 3) return false
        // Works on a copy with the first point appended so the loop sees the closing edge; the
        // stored ring is not modified.
        val pointsArray = ArrayList<JGOPoint>(points)
        pointsArray.add(pointsArray[0])
        var intersectCount = 0
        val polygonLat = aPoint.latitude
        val polygonLon = aPoint.longitude
        val last = pointsArray.size - 1
        // Latitude acts as y and longitude as x. An upward edge with the point on its left adds 1,
        // and a downward edge with the point on its right subtracts 1. The half-open latitude
        // bounds count a vertex at exactly the point's latitude once, not twice.
        for (i in 0 until last) {
            val pStart = pointsArray[i]
            val pEnd = pointsArray[i + 1]
            //check direction
            if (pStart.latitude <= polygonLat && pEnd.latitude > polygonLat &&
                ((polygonLat - pStart.latitude) * (pEnd.longitude - pStart.longitude) - (pEnd.latitude - pStart.latitude) * (polygonLon - pStart.longitude)).compareTo(0.0) > 0
            ) {
                intersectCount++
            } else if (pStart.latitude > polygonLat && pEnd.latitude <= polygonLat &&
                ((polygonLat - pStart.latitude) * (pEnd.longitude - pStart.longitude) - (pEnd.latitude - pStart.latitude) * (polygonLon - pStart.longitude)).compareTo(0.0) < 0
            ) {
                intersectCount--
            }
        }
        return intersectCount != 0
    }

    override fun equals(other: Any?): Boolean {
        // The comparison is pointwise and order-sensitive, so the same ring reversed or started at
        // another vertex is unequal.
        if (other !is JGOPolygon) return false
        if (points.size != other.points.size) {
            return false
        }
        for (i in points.indices) {
            if (points[i] != other.points[i]) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return "JGOPolygon(enclosure=${smallestEnclosingCircle})"
    }

    /**
     * These are calculated in the constructor and points are to be added via the addPoint function
     */
    @JvmField
    val smallestEnclosingCircle: JGOCircle?

    /**
     * Builds the smallest enclosing circle of the points incrementally, working in UTM coordinates.
     */
    init {
        // Here points is the constructor parameter, which shadows the property; addPoint projects
        // each one and stores it in the property.
        points.forEach { addPoint(it) }

        // When a point falls outside the current circle, the circle is rebuilt with that point on
        // its boundary, checking only earlier points. With no points, result stays null; one point
        // gives a radius-0 circle at that point.
        val pts1 = ArrayList(this.points)
        var result: JGOCircle? = null
        val n = pts1.size
        for (i in 0 until n) {
            val p = pts1.get(i)
            if (result == null || !result.containsByUtm(p)) {
                val pts2 = pts1.subList(0, i)
                result = JGOCircle(p, 0.0)
                for (j in pts2.indices) {
                    val q = pts2[j]
                    if (result == null || !result.containsByUtm(q)) {
                        // A zero radius means only p lies on the boundary so far, so p and q alone
                        // define the next circle.
                        if (result == null || result.radius == 0.0) {
                            result = ActionBoxModelBase.circleOnDiameter(p, q)
                        } else {
                            val pts3 = pts2.subList(0, j)
                            result = ActionBoxModelBase.circleOnDiameter(p, q)
                            // If the circle from p and q misses an earlier point, candidate
                            // circles pass through p, q and each missed point; each candidate is
                            // sorted by which side of the line from p to q that point lies on.
                            if (!result.containsByUtm(pts3)) {
                                var leftEnclosingCircle: JGOCircle? = null
                                var rightEnclosingCircle: JGOCircle? = null
                                for (r in pts3) {
                                    if (result.containsByUtm(r)) continue
                                    val pq: JGOPoint = q.subtract(p)
                                    // A positive cross means r lies left of the directed line from
                                    // p to q and a negative one right; a zero cross keeps no
                                    // candidate.
                                    val cross: Double = pq.cross(r.subtract(p))
                                    // Points that match under JGOPoint.equals fall back to a
                                    // two-point circle, because a circumcircle needs three
                                    // distinct points.
                                    var enclosingCircle: JGOCircle? =
                                        if (p == q) ActionBoxModelBase.circleOnDiameter(p, r)
                                        else if (p == r) ActionBoxModelBase.circleOnDiameter(p, q)
                                        else if (q == r) ActionBoxModelBase.circleOnDiameter(p, q)
                                        else {
                                            val ax: Double = p.x
                                            val ay: Double = p.y
                                            val bx: Double = q.x
                                            val by: Double = q.y
                                            val cx: Double = r.x
                                            val cy: Double = r.y
                                            // d is zero when p, q and r are collinear, and then
                                            // there is no circumcircle, so the candidate is null
                                            // and skipped.
                                            val d: Double =
                                                2 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by))
                                            if (d == 0.0) null
                                            else {
                                                // For p=(0,0), q=(2,0) and r=(0,2): d=8,
                                                // x=(0+4*2+0)/8=1 and y=(0+0+4*2)/8=1, so the center
                                                // is (1,1) and the radius is √2.
                                                val x: Double =
                                                    (p.norm() * (q.y - r.y) + q.norm() * (r.y - p.y) + r.norm() * (p.y - q.y)) / d
                                                val y: Double =
                                                    (p.norm() * (r.x - q.x) + q.norm() * (p.x - r.x) + r.norm() * (q.x - p.x)) / d
                                                val ctr = JGOPoint()
                                                ctr.setXY(x, y)
                                                JGOCircle(ctr, ctr.distanceToPointUTM(p))
                                            }
                                        }
                                    if (enclosingCircle != null) {
                                        // On each side this keeps the candidate whose center lies
                                        // farthest from the line p-q: the largest cross on the
                                        // left and the smallest on the right.
                                        if (cross > 0.0 && (leftEnclosingCircle == null || pq.cross(
                                                enclosingCircle!!.center.subtract(
                                                    p
                                                )
                                            ) > pq.cross(
                                                leftEnclosingCircle!!.center.subtract(p)
                                            ))
                                        ) leftEnclosingCircle = enclosingCircle
                                        else if (cross < 0.0 && (rightEnclosingCircle == null || pq.cross(
                                                enclosingCircle.center.subtract(
                                                    p
                                                )
                                            ) < pq.cross(
                                                rightEnclosingCircle!!.center.subtract(p)
                                            ))
                                        ) rightEnclosingCircle = enclosingCircle
                                    }
                                }

                                // The smaller of the two side winners wins, with left preferred on
                                // a tie or when there is no right winner.
                                if ((rightEnclosingCircle == null) ||
                                    (leftEnclosingCircle != null &&
                                            (leftEnclosingCircle.radius <= rightEnclosingCircle.radius))
                                ) {
                                    result = leftEnclosingCircle
                                } else {
                                    result = rightEnclosingCircle
                                }
                            }
                        }
                    }
                }
            }
        }
        if (result != null) {
            // Turns the center's x/y into degrees; a center that is itself a polygon point has its
            // latitude and longitude recomputed in place. The radius stays in UTM plane units.
            result.center.reverseUtm(utmLazy.value)
        }
        smallestEnclosingCircle = result
    }

    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
