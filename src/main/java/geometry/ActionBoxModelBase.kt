package geometry

import com.calreren.sdk.geometry.JGOCircle
import com.calreren.sdk.geometry.JGOPoint

/**
 * Circles for the smallest enclosing circle of a polygon, in UTM coordinates.
 */
object ActionBoxModelBase {
    /**
     * The circle whose diameter is the segment from p to q: centred on its midpoint (x and y only),
     * with half its length as radius.
     */
    fun circleOnDiameter(p: JGOPoint, q: JGOPoint): JGOCircle {
        val center = JGOPoint()
        center.setXY((p.x + q.x) / 2.0, (p.y + q.y) / 2.0)
        return JGOCircle(center, maxOf(center.distanceToPointUTM(p), center.distanceToPointUTM(q)))
    }
}
