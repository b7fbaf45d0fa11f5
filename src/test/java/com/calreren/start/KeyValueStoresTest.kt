package com.calreren.start

import app.serialization.ValueModel
import app.util.ListUtils
import com.calreren.android.EncryptedMmkvPersistentStore
import com.calreren.android.GlobalSettings
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * P2 (stubs/backend/stores): the key-value stores (MMKV, on a test shadow that keeps each store by its id)
 * that the app opens with the passphrase it made once: 257 characters of GlobalSettings.ALPHABET, kept in
 * JGOGlobalSettings. The greeting fetched from /v2/variables is kept in variable_value under cjgr's name for it, with
 * the time it changed (variable_last_updated); the stores that the next start opens, over the same global settings, keep
 * that passphrase and read it all back. A time kept as text that is no number reads as none, and a blank value as no
 * value.
 */
@RunWith(RobolectricTestRunner::class)
class KeyValueStoresTest {
    @Test
    fun theStoresKeepTheFetchedValuesForTheNextStart() {
        runApp(File("stubs/backend/stores")) { _, activity ->
            awaitShowing(activity.window.decorView, "Greeting Hello")
            val global = GlobalSettings(activity.application)
            val passphrase = global.preferences.getString("encryptionPassphrase", null)!!
            assertEquals(257, passphrase.length)
            assertTrue(passphrase.all { it in GlobalSettings.ALPHABET })

            val nextStart = EncryptedMmkvPersistentStore(activity.application, global)
            assertEquals(passphrase, global.preferences.getString("encryptionPassphrase", null))
            val values = ListUtils.createValueEntry(nextStart, "variable_value")
            val key = awaitValue { values.keys().firstOrNull { it.startsWith("cjgr/greeting") } }
            assertEquals(ValueModel("Hello"), awaitValue { values.get(key)?.takeIf { it == ValueModel("Hello") } })
            val updated = ListUtils.createTimestampEntry(nextStart, "variable_last_updated")
            assertTrue((updated.get(key) as Long) > 0L)

            MMKV.mmkvWithID("variable_last_updated", MMKV.SINGLE_PROCESS_MODE, passphrase).encode(key, "yesterday")
            MMKV.mmkvWithID("variable_value", MMKV.SINGLE_PROCESS_MODE, passphrase).encode(key, " ")
            assertNull(updated.get(key))
            assertNull(values.get(key))
        }
    }
}
