/*
 * A fence backed by a polygon, which is its shape; equality needs another polygon fence that
 * passes base equality and has an equal polygon.
 */
package com.calreren.sdk.location.fences

import com.calreren.sdk.geometry.JGOPolygon
import geometry.SceneStore as JGOShape

class JGOPolygonFence(val polygon: JGOPolygon) : JGOFence() {

    override fun getShape(): JGOShape = polygon

    override fun equals(other: Any?): Boolean {
        return other is JGOPolygonFence && super.equals(other) && polygon == other.polygon
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
