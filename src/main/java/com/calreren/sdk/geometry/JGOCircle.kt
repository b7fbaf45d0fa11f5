/*
 * A circle given by a center point and a radius, with two membership tests. contains measures
 * distance with GeoUtils on latitude and longitude and uses a strict bound. containsByUtm uses the
 * planar UTM x/y distance instead, and JGOPolygon builds its enclosing circle with it.
 */
package com.calreren.sdk.geometry

import com.calreren.sdk.util.GeoUtils
import geometry.SceneStore
import java.io.Serializable
import kotlin.math.abs

class JGOCircle(
    @JvmField val center: JGOPoint,
    @JvmField val radius: Double,
) : Serializable, SceneStore {

    override fun contains(aPoint: JGOPoint): Boolean {
        return GeoUtils.distanceInMeters(center, aPoint) < radius
    }

    fun contains(points: Collection<JGOPoint>): Boolean {
        for(point in points) {
            if(!contains(point)) {
                return false
            }
        }
        return true
    }

    /**
     * The 1e-12 slack lets points that lie exactly on a circle built through them still count as
     * inside despite rounding.
     */
    fun containsByUtm(p: JGOPoint): Boolean =
        center.distanceToPointUTM(p) <= (radius + 1e-12)

    fun containsByUtm(points: Collection<JGOPoint>): Boolean =
        points.all { containsByUtm(it) }

    /**
     * Centers compare with JGOPoint's latitude/longitude tolerance and radii must be within 1e-5;
     * a NaN radius is never equal, even to itself.
     */
    override fun equals(other: Any?): Boolean {
        val circle = other as? JGOCircle
        return (circle != null &&
                center == circle.center &&
                !radius.isNaN() && !circle.radius.isNaN() && abs(radius - circle.radius) < 1e-05)
    }

    override fun toString(): String {
        return "JGOCircle(${center.latitude},${center.longitude},${radius})"
    }

    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
