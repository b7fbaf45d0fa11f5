/*
 * Identifier for content, ordered, compared and hashed by its string, and serialized as a plain
 * string through ContentIdSerializer.
 */
package com.calreren.sdk.box

import kotlinx.serialization.Serializable

@Serializable(with = ContentIdSerializer::class)
class ContentId(val value: String) : Comparable<ContentId> {

    init {
        // Construction throws IllegalArgumentException for a blank value or "null" in any letter
        // case, such as "NULL"; parse returns null for these instead.
        require(value.isNotBlank() && !value.equals("null", ignoreCase = true))
    }

    override fun compareTo(other: ContentId): Int = value.compareTo(other.value)

    override fun toString() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentId) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        /** Null for a null, blank or "null" value, the values the constructor rejects. */
        fun parse(value: String?): ContentId? = value?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }?.let { ContentId(it) }
    }
}
