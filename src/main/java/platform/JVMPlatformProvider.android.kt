package platform

import app.modules.ModelJsonCodec
import app.serialization.ValueModel
import app.serialization.ValueModelSerializer
import com.calreren.android.MmkvStore
import com.calreren.sdk.persistent.SettingsBackend

/**
 * Opens the named store of the backend; each value is kept as the JSON of a ValueModel.
 */
internal fun createStore(settingsBackend: SettingsBackend, name: String): MmkvStore =
    settingsBackend.createSettingEntry(
        name,
        { _: String, value: Any -> ModelJsonCodec.json.encodeToString(ValueModelSerializer, value as ValueModel) },
        { _: String, encoded: String -> ModelJsonCodec.json.decodeFromString(ValueModelSerializer, encoded) },
    )

/**
 * Opens the named store of the backend; each value is kept as its JSON by serializer.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> createSerializedStore(
    settingsBackend: SettingsBackend,
    name: String,
    serializer: kotlinx.serialization.KSerializer<T>,
): MmkvStore =
    settingsBackend.createSettingEntry(
        name,
        { _: String, value: Any -> ModelJsonCodec.json.encodeToString(serializer, value as T) },
        { _: String, encoded: String -> ModelJsonCodec.json.decodeFromString(serializer, encoded) },
    )
