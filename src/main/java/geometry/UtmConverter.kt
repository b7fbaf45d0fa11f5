package geometry

import kotlin.math.sin

/**
 * The parameters of a transverse Mercator (UTM) projection, set up by JGOPolygon for the zone of
 * its first point, and the easting and northing of the last point projected with it. Angles are in
 * radians, lengths in metres.
 */
class UtmConverter {
    var degToRad = 0.0
    var semiMajorAxis = 0.0
    var semiMinorAxis = 0.0
    var eccentricitySquared = 0.0
    var secondEccentricity = 0.0
    var scaleFactor = 0.0

    /**
     * The coefficients of the meridian arc series, each already scaled by a(1 - e²) and by its
     * sign and divisor.
     */
    var arcCoefficient0 = 0.0
    var arcCoefficient2 = 0.0
    var arcCoefficient4 = 0.0
    var arcCoefficient6 = 0.0

    var centralMeridian = 0.0
    var easting = 0.0
    var northing = 0.0

    /**
     * The length of the meridian from the equator to latitude phi.
     */
    fun meridianArc(phi: Double): Double =
        arcCoefficient0 * phi + arcCoefficient2 * sin(2.0 * phi) + arcCoefficient4 * sin(4.0 * phi) +
            arcCoefficient6 * sin(6.0 * phi)
}
