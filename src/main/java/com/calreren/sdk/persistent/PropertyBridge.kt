/*
 * Forwards clearing and per-property saving of settings maps to the wrapped UnusedVariablesStore
 * unchanged.
 */
package com.calreren.sdk.persistent

import com.calreren.sdk.android.UnusedVariablesStore
import property.PropertyCode

class PropertyBridge(
    private val store: UnusedVariablesStore,
) {
    fun clear() {
        store.clear()
    }

    fun saveProperties(
        propertyCode: PropertyCode,
        settings: Map<*, *>?,
    ) {
        store.saveProperties(propertyCode, settings)
    }
}
