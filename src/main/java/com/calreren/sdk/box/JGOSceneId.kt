/*
 * Scene identifier wrapping a string that is neither blank nor "-1", compared, hashed and
 * serialized by that string.
 */
package com.calreren.sdk.box

import kotlinx.serialization.Serializable

@Serializable(with = SceneIdSerializer::class)
class JGOSceneId(val value: String) : Comparable<JGOSceneId> {
    companion object {
        /** Null for a null, blank or "-1" value, the values the constructor rejects. */
        fun parse(value: String?): JGOSceneId? = value?.takeIf { it.isNotBlank() && it != "-1" }?.let { JGOSceneId(it) }
    }

    /**
     * require throws IllegalArgumentException for a blank or "-1" value, so parse is the
     * non-throwing way to build one.
     */
    init {
        require(value.isNotBlank())
        require(value != "-1")
    }

    /**
     * Compares as plain strings, so "10" sorts before "9".
     */
    override fun compareTo(other: JGOSceneId): Int {
        return value.compareTo(other.value)
    }

    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JGOSceneId) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
