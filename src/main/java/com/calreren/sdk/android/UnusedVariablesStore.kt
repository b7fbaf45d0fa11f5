/*
 * Serves per-property settings under the prop_unused_variables prefix and migrates older stored
 * values into them lazily. The first propertyKey call for each PropertyCode runs the migration
 * under a lock. It copies that code's values from the file store and from the unused_variables
 * prefix into this provider, then deletes both sources. dismiss also deletes leftover serialized
 * files.
 */
package com.calreren.sdk.android

import com.calreren.android.FilePersistentStore
import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.actiondata.PersistentKeyProvider
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.PersistentSettings
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.util.Marker
import property.PropertyCode
import app.serialization.ValueModel
import settings.readStoredValues
import settings.withPrefix
import java.io.File

class UnusedVariablesStore(
    root: SettingsBackend,
    val store: PersistentSettings,
    val environment: ErrorLogger,
    userID: Marker
) : PersistentKeyProvider(root.withPrefix("prop_unused_variables")) {
    val pendingKeys = LinkedHashSet<PropertyCode>()
    val guard = ReentrantLockWrapper()
    internal val savedValues = root.withPrefix("unused_variables")

    override fun propertyKey(code: PropertyCode, key: String): String {
        // The check outside the lock lets later calls skip locking. The add under the lock decides
        // which call migrates, so each code is migrated at most once.
        if (!pendingKeys.contains(code)) {
            guard.lock()
            try {
                if (pendingKeys.add(code)) {
                    store.readStoredValues(code, "unused_variables", environment)
                        ?.mapValues { ValueModel(it.value) }
                        ?.let { putProperties(code, it) }

                    (store as FilePersistentStore).delete(code)

                    savedValues.keys().forEach { k ->
                        (savedValues.get(k) as ValueModel?)?.let { v -> putProperty(code, k, v) }
                    }
                    // savedValues is shared by all codes. The first code migrated receives all of
                    // its entries, and later codes find it empty.
                    savedValues.clearAll()
                }
            } finally {
                guard.unlock()
            }
        }

        // Example: a code named FOO and the key "bar" give "FOO:bar".
        return "${code.name}:$key"
    }

    override fun dismiss() {
        super.dismiss()

        // Deletes every file in filesDir whose name ends with "-unused_variables.ser" or
        // "-unused_variables.ser.bak".
        val directory = (store as FilePersistentStore).application.filesDir
        directory.list().forEach { file ->
            if (file.endsWith("-unused_variables.ser") || file.endsWith("-unused_variables.ser.bak")) {
                File(directory, file).delete()
            }
        }
    }
}
