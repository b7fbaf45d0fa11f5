package com.calreren.sdk.network

import com.tencent.mmkv.MMKV
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Collections

/**
 * MMKV keeps its values in native code, which can't load on the test JVM: this shadow keeps them in
 * memory, one map per store id, so a store opened again by its id (as the next start opens it) has
 * them still, as MMKV's file does.
 */
@Implements(MMKV::class)
class ShadowMMKV {
    private var values: MutableMap<String, String> = LinkedHashMap()

    @Implementation
    fun __constructor__(handle: Long) {
        values = synchronized(stores) { stores.getOrPut(handle) { Collections.synchronizedMap(LinkedHashMap()) } }
    }

    @Implementation
    fun decodeString(key: String): String? = values[key]

    @Implementation
    fun encode(key: String, value: String?): Boolean {
        if (value == null) values.remove(key) else values[key] = value
        return true
    }

    @Implementation
    fun removeValueForKey(key: String) {
        values.remove(key)
    }

    @Implementation
    fun allKeys(): Array<String> = synchronized(values) { values.keys.toTypedArray() }

    @Implementation
    fun clearAll() = values.clear()

    companion object {
        private val stores = HashMap<Long, MutableMap<String, String>>()
        private val handles = HashMap<String, Long>()

        /** The handle of the store [mmapID], one for each id and never 0, so MMKV makes the instance; its values live in the shadow. */
        @JvmStatic
        @Implementation
        fun getMMKVWithID(mmapID: String, mode: Int, cryptKey: String?, rootPath: String?, expectedCapacity: Long): Long =
            synchronized(stores) { handles.getOrPut(mmapID) { handles.size + 1L } }
    }
}
