package com.calreren.sdk.actiondata

import com.calreren.android.MmkvStore
import property.PropertyCode

/**
 * Values kept per property in one settings store: the value of a key for a property is stored
 * under [propertyKey] of the two.
 */
open class PersistentKeyProvider internal constructor(private val store: MmkvStore) {
    /** The store key of [key] for property [code]: "X/key" for property X. */
    open fun propertyKey(code: PropertyCode, key: String): String = "${code.value}/$key"

    /** The value of [key] for property [code], null when none is stored. */
    fun getProperty(code: PropertyCode, key: String): Any? = store.get(propertyKey(code, key))

    /** Stores [value] as the value of [key] for property [code]. */
    fun putProperty(code: PropertyCode, key: String, value: Any) {
        store.put(value, propertyKey(code, key))
    }

    /** Stores every entry of [values] for property [code] in one write. */
    fun putProperties(code: PropertyCode, values: Map<String, Any>) {
        val entries = LinkedHashMap<String, Any>()
        for ((key, value) in values) {
            entries[propertyKey(code, key)] = value
        }
        store.putAll(entries)
    }

    /**
     * Stores the entries of [values] for property [code]; null values and a null map store
     * nothing.
     */
    fun saveProperties(code: PropertyCode, values: Map<*, *>?) {
        val entries = LinkedHashMap<String, Any>()
        values?.forEach { (key, value) ->
            if (value != null) {
                entries[key.toString()] = value
            }
        }
        putProperties(code, entries)
    }

    /** Removes the values of every property. */
    open fun dismiss() {
        store.clearAll()
    }

    /** Removes the values of every property, as [dismiss] does. */
    fun clear() = dismiss()
}
