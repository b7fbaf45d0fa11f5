package com.calreren.sdk.box

import kotlinx.serialization.Serializable

@Serializable(with = ContentIdSerializer::class)
class ContentId(val id: String) : Comparable<ContentId> {

    init {
        // Blank ids and the text "null" in any letter case are rejected, so ContentId("NULL")
        // throws.
        require(id.isNotBlank() && !id.equals("null", ignoreCase = true))
    }

    /**
     * Plain string order of the id, consistent with equals and hashCode.
     */
    override fun compareTo(other: ContentId): Int = id.compareTo(other.id)

    override fun toString() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentId) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        /** Null for a null, blank or "null" value, the values the constructor rejects. */
        fun parse(value: String?): ContentId? = value?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }?.let { ContentId(it) }
    }
}
