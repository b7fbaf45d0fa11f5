package com.calreren.sdk.network

import com.tencent.mmkv.MMKV
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * MMKV keeps its values in native code, which can't load on the test JVM: this shadow keeps them in
 * memory for the instance.
 */
@Implements(MMKV::class)
class ShadowMMKV {
    private val values = LinkedHashMap<String, String>()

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
    fun allKeys(): Array<String> = values.keys.toTypedArray()

    @Implementation
    fun clearAll() = values.clear()

    companion object {
        /** A handle that isn't 0, so MMKV makes the instance; its values live in the shadow. */
        @JvmStatic
        @Implementation
        fun getMMKVWithID(mmapID: String, mode: Int, cryptKey: String?, rootPath: String?, expectedCapacity: Long): Long = 1L
    }
}
