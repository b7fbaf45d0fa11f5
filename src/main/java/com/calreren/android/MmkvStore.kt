/*
 * Wraps one MMKV instance as a key-value store whose values are kept as strings. put and putAll
 * pass each value through the encoder, and get passes the stored string through the decoder.
 * putAll holds the lock for its whole loop, so its writes are not interleaved with other calls on
 * this store.
 */
package com.calreren.android

import com.tencent.mmkv.MMKV
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class MmkvStore(
    private val mmkv: MMKV,
    private val encoder: (key: String, value: Any) -> String,
    private val decoder: (key: String, encoded: String) -> Any?
) {
    private val lock = ReentrantLock()

    // every MMKV access goes through the lock
    fun get(key: String): Any? = lock.withLock {
        val value = mmkv.decodeString(key)
        // A missing or blank string, such as "  ", reads as null without calling the decoder.
        if (value == null || value.isBlank()) {
            null
        } else {
            decoder(key, value)
        }
    }

    fun put(obj: Any, key: String): Unit = lock.withLock {
        mmkv.encode(key, encoder(key, obj))
    }

    fun putAll(map: LinkedHashMap<String, Any>): Unit = lock.withLock {
        for ((key, value) in map) {
            mmkv.encode(key, encoder(key, value))
        }
    }

    fun remove(key: String): Unit = lock.withLock { mmkv.removeValueForKey(key) }

    /**
     * When MMKV reports no key array, this returns an empty list.
     */
    fun keys(): List<String> = lock.withLock { mmkv.allKeys()?.toList() ?: listOf() }

    fun clearAll(): Unit = lock.withLock { mmkv.clearAll() }
}
