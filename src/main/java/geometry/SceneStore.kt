package geometry

import com.calreren.sdk.geometry.JGOPoint

/**
 * A geographic region (a circle or a polygon) that can tell whether a point lies inside it.
 */
interface SceneStore {
    fun contains(aPoint: JGOPoint): Boolean
}
