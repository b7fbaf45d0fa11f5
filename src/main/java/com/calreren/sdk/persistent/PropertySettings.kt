package com.calreren.sdk.persistent

import com.calreren.android.MmkvStore
import property.PropertyCode

/**
 * One named settings store whose values are kept per property: the value of [key] for property
 * X is stored under "X/key".
 */
@Suppress("UNCHECKED_CAST")
class PropertySettings<T : Any> internal constructor(private val store: MmkvStore) {
    /** The value of [key] for [propertyCode], or null when none is stored. */
    operator fun get(propertyCode: PropertyCode, key: String): T? = store.get(keyOf(propertyCode, key)) as T?

    fun put(propertyCode: PropertyCode, key: String, value: T) {
        store.put(value, keyOf(propertyCode, key))
    }

    /** Stores every entry of [values] for [propertyCode] in one write. */
    fun putValues(propertyCode: PropertyCode, values: Map<String, T>) {
        val entries = LinkedHashMap<String, Any>()
        for ((key, value) in values) {
            entries[keyOf(propertyCode, key)] = value
        }
        store.putAll(entries)
    }

    /** Removes the values of every property. */
    fun clearAll() {
        store.clearAll()
    }

    private fun keyOf(propertyCode: PropertyCode, key: String): String = "${propertyCode.value}/$key"
}
