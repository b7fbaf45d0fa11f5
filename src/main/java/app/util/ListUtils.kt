package app.util

import app.storage.SettingsDelegates
import com.calreren.android.MmkvStore
import com.calreren.sdk.persistent.SettingsBackend
import kotlinx.serialization.KSerializer
import platform.createStore

/**
 * List helpers shared by the script functions, and the small value and store helpers of the SDK.
 */
object ListUtils {
    /**
     * The characters of [text] as one-character strings, which is what splitting on "" gives in
     * script: "abc" gives ["a", "b", "c"] and "" gives [].
     */
    @JvmStatic
    fun splitDefault(text: String): List<String> = text.map { it.toString() }

    /**
     * A list holding [item] alone.
     */
    @JvmStatic
    fun listOf(item: Any?): List<Any?> = kotlin.collections.listOf(item)

    /**
     * A list holding [item] alone, typed as its element.
     */
    @JvmStatic
    fun <T> wrapList(item: T): List<T> = kotlin.collections.listOf(item)

    /**
     * An unmodifiable list holding [item] alone.
     */
    @JvmStatic
    fun <T> singletonList(item: T): List<T> = java.util.Collections.singletonList(item)

    /**
     * Whether the two values are equal; two nulls are.
     */
    @JvmStatic
    fun isSameValue(first: Any?, second: Any?): Boolean = first == second

    /**
     * A server time in seconds since the epoch (fractions allowed), in epoch milliseconds.
     */
    @JvmStatic
    fun toEpochMillis(epochSeconds: Double): Long = (epochSeconds * 1000).toLong()

    /**
     * The store [name] of [backend], each value kept as the JSON that [serializer] writes.
     */
    @JvmStatic
    @JvmName("createSerializedEntry")
    internal fun <T> createSerializedEntry(backend: SettingsBackend, name: String, serializer: KSerializer<T>): MmkvStore =
        SettingsDelegates.storedProperty(backend, name, serializer)

    /**
     * The store [name] of [backend], each value kept as the JSON of a ValueModel.
     */
    @JvmStatic
    @JvmName("createValueEntry")
    internal fun createValueEntry(backend: SettingsBackend, name: String): MmkvStore = createStore(backend, name)

    /**
     * The store [name] of [backend] for Long timestamps, kept as decimal text; text that is not a
     * number reads as null.
     */
    @JvmStatic
    @JvmName("createTimestampEntry")
    internal fun createTimestampEntry(backend: SettingsBackend, name: String): MmkvStore =
        backend.createSettingEntry(
            name,
            { _: String, value: Any -> value.toString() },
            { _: String, encoded: String -> encoded.toLongOrNull() },
        )
}
