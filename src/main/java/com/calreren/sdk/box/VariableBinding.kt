/*
 * Keeps named variables in an MmkvStore and pushes them to a VariableStore as VariableBox objects.
 * Construction loads every stored entry and applies it with false, if there is any. setValues
 * replaces the whole stored set under the lock and applies the new map with true.
 */
package com.calreren.sdk.box

import com.calreren.android.MmkvStore
import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.util.Marker
import app.modules.ModuleLookup
import app.serialization.ValueModel
import com.calreren.sdk.util.withLock

internal abstract class VariableBinding(
    marker: Marker,
    public val store: MmkvStore,
    public val scope: InfraUtilPair,
    public val context: ModuleLookup,
    public val listener: VariableStore,
) {
    public val lock: ReentrantLockWrapper = ReentrantLockWrapper()

    init {
        // Keys whose stored value is null are skipped, and each value found is cast to ValueModel.
        val map = store.keys().mapNotNull {
            store.get(it)?.let { value -> it to VariableBox(value as ValueModel, scope, context) }
        }.toMap()
        if (map.isNotEmpty()) {
            listener.applyVariables(false, map)
        }
    }

    public fun setValues(newValues: Map<String, Any?>) {
        lock.withLock {
            // Clearing first means keys missing from newValues do not survive in the store.
            store.clearAll()
            store.putAll(LinkedHashMap<String, Any>(newValues.mapValues { (_, value) -> ValueModel(value) }))
            listener.applyVariables(
                true,
                newValues.mapValues { (_, value) ->
                    VariableBox(ValueModel(value), scope, context)
                },
            )
        }
    }
}
