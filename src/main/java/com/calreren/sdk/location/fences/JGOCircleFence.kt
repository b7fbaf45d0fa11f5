/*
 * A fence backed by a circle, which is also its shape; equality needs another circle fence that
 * passes base equality and has an equal circle.
 */
package com.calreren.sdk.location.fences

import com.calreren.sdk.geometry.JGOCircle
import geometry.SceneStore as JGOShape

/** A circular fence. */
class JGOCircleFence(val circle: JGOCircle) : JGOFence() {

    override fun getShape(): JGOShape = circle

    override fun equals(other: Any?): Boolean {
        return other is JGOCircleFence && super.equals(other) && circle == other.circle
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
