package com.calreren.sdk.keypr

/**
 * Identifier of a Keypr.
 */
class KeyprId(val id: String) : Comparable<KeyprId> {

    /**
     * A blank or whitespace-only id throws IllegalArgumentException, so every KeyprId holds
     * visible text.
     */
    init {
        require(!id.isBlank())
    }

    /**
     * Plain string order, consistent with equals and hashCode.
     */
    override fun compareTo(other: KeyprId): Int = id.compareTo(other.id)

    override fun toString(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyprId) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    companion object {
        /**
         * The id that text names, or null when the text is missing or blank.
         */
        fun createKeyOrNull(text: String?): KeyprId? = KeyprSafeFactory.createKeyOrNull(text)

        fun fromStringOrNull(text: String?): KeyprId? = createKeyOrNull(text)
    }
}
