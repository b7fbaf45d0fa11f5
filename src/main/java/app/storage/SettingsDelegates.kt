package app.storage

import app.modules.ModelJsonCodec
import com.calreren.android.MmkvStore
import com.calreren.sdk.persistent.SettingsBackend
import kotlinx.serialization.KSerializer

/** Settings stores whose values are kept as JSON. */
object SettingsDelegates {
    /** Opens the store [name] of [backend]; each value is kept as the JSON that [serializer] writes. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> storedProperty(backend: SettingsBackend, name: String, serializer: KSerializer<T>): MmkvStore =
        backend.createSettingEntry(
            name,
            { _: String, value: Any -> ModelJsonCodec.json.encodeToString(serializer, value as T) },
            { _: String, encoded: String -> ModelJsonCodec.json.decodeFromString(serializer, encoded) },
        )
}
