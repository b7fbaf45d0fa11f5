package com.calreren.sdk.util

import java.util.TreeMap

/**
 * To access objects based on string keys (case-insensitive), using a TreeMap
 */
internal class CaseInsensitiveLookup(items: List<Pair<String, Any?>>) {
    private val itemsByKey = TreeMap<String, Any?>(String.CASE_INSENSITIVE_ORDER)

    init {
        // Keys differing only in case collapse into one entry, and the value from the later pair
        // wins.
        itemsByKey.putAll(items)
    }
    operator fun get(key: String): Any? {
        return itemsByKey[key]
    }

    /** The item for [key], as the type the caller expects; null if no key matches. */
    @Suppress("UNCHECKED_CAST")
    fun <T> find(key: String): T? = itemsByKey[key] as T?

    /** The item for [key] called as a function, as [get] gives it. */
    operator fun invoke(key: String): Any? = get(key)

    /** Like [find]; the name Java enums use for their by-name lookup. */
    fun <T> valueOf(key: String): T? = find(key)
}
