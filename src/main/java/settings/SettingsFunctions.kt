package settings

import app.util.ListUtils
import com.calreren.android.MmkvStore
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.JGOPersistentStore
import com.calreren.sdk.persistent.PersistentSettings
import com.calreren.sdk.persistent.SettingsBackend
import property.PropertyCode

/** The store [name] of this backend, each value kept as the JSON of a ValueModel. */
internal fun SettingsBackend.withPrefix(name: String): MmkvStore = ListUtils.createValueEntry(this, name)

/**
 * The values stored for property [code] under [name], keyed by their names; null when none are
 * stored or they cannot be read, which [logger] is told of.
 */
internal fun PersistentSettings.readStoredValues(code: PropertyCode, name: String, logger: JGOLogger): Map<String, Any?>? =
    try {
        read(code, name)?.entries?.associate { (key, value) -> key.toString() to value }
    } catch (e: JGOPersistentStore.IOException) {
        logger.logError(e)
        null
    }
