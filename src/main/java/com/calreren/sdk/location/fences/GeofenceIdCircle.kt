/*
 * Holds a string id together with a JGOCircle. Equality, hashing and destructuring all use both
 * fields, so two instances with the same id and equal circles are interchangeable as map or set
 * keys.
 */
package com.calreren.sdk.location.fences

import com.calreren.sdk.geometry.JGOCircle

public class GeofenceIdCircle(public val id: String, public val circle: JGOCircle) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeofenceIdCircle) return false

        if (id != other.id) return false
        if (circle != other.circle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + circle.hashCode()
        return result
    }

    override fun toString(): String {
        return "Geofence(id=$id, circle=$circle)"
    }

    public operator fun component1(): String = id

    public operator fun component2(): JGOCircle = circle
}
