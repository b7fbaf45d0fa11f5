package storage

import app.modules.ModelJsonCodec
import com.calreren.android.MmkvStore
import com.calreren.sdk.persistent.SettingsBackend
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * A named settings store whose values all have type [T], each kept as the JSON its serializer
 * writes.
 */
@Suppress("UNCHECKED_CAST")
class TypedStore<T : Any> internal constructor(private val store: MmkvStore) {
    fun keys(): List<String> = store.keys()

    /** The value stored under [key], or null when none is. */
    operator fun get(key: String): T? = store.get(key) as T?

    fun set(value: T, key: String) {
        store.put(value, key)
    }

    fun clearAll() {
        store.clearAll()
    }
}

/** Opens the store [name] of this backend, with values of type [T]. */
inline fun <reified T : Any> SettingsBackend.typedStore(name: String): TypedStore<T> =
    typedStore(name, serializer<T>())

/** Opens the store [name] of this backend, with values that [serializer] writes and reads. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> SettingsBackend.typedStore(name: String, serializer: KSerializer<T>): TypedStore<T> =
    TypedStore(
        createSettingEntry(
            name,
            { _: String, value: Any -> ModelJsonCodec.json.encodeToString(serializer, value as T) },
            { _: String, encoded: String -> ModelJsonCodec.json.decodeFromString(serializer, encoded) },
        )
    )
