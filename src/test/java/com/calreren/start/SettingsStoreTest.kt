package com.calreren.start

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calreren.android.SettingsFactory
import com.calreren.app.DeviceOrderApplication
import com.calreren.sdk.JGOSDKDataType
import com.calreren.sdk.JGOSDKEvent
import com.calreren.sdk.android.JGOApplication
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.StringSettingValue
import com.calreren.sdk.util.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import property.PropertyCode
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/*
 * P1 (stubs/backend/stores): the settings store of each property, as an earlier start of the app left it.
 */

/** The app, with the player id and session key that an earlier start kept for cjgr, and another player for grkt. */
class EarlierStartApplication : DeviceOrderApplication() {
    override fun onCreate() {
        val factory = SettingsFactory(this, JGOLogger(null, null))
        factory.createSettings(PropertyCode("cjgr")).writeSettings(
            mapOf(JGOSettingKey.PLAYER_ID to StringSettingValue("P-4410"), JGOSettingKey.SESSION_KEY to StringSettingValue("sk-earlier-77"))
        )
        factory.createSettings(PropertyCode("grkt")).writeSettings(mapOf(JGOSettingKey.PLAYER_ID to StringSettingValue("P-other")))
        super.onCreate()
    }
}

/**
 * The player id and session key that an earlier start kept in cjgr's settings are the ones the app hands out
 * (getCalrerenData), and grkt's player stays in grkt's file; both are kept encrypted with the store's salt, not as
 * text. Stopping the activity saves the store (the app id the startup gave), and a store opened over the same file, as
 * the next start opens it, reads it all back. A player id left as plain text in the file can't be decrypted: it reads
 * as empty and the app answers "no playerid available".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EarlierStartApplication::class)
class SettingsStoreTest {
    @Test
    fun theStoreOfEachPropertySurvivesARestart() {
        val app = ApplicationProvider.getApplicationContext<JGOApplication>()
        val delegate = app.jgoSDKDelegate
        val events = CopyOnWriteArrayList<JGOSDKEvent>()
        delegate.addObserver(Observer { events += it })
        fun data(type: JGOSDKDataType): String {
            val before = events.count { it.type == "jgo_get_data" }
            delegate.getCalrerenData(type)
            return awaitValue { events.filter { it.type == "jgo_get_data" }.getOrNull(before) }.data!!
        }
        runActivity(File("stubs/backend/stores")) { _, controller ->
            awaitShowing(controller.get().window.decorView, "Greeting Hello")
            assertTrue(data(JGOSDKDataType.PLAYER_INFO).contains("\"playerid\":\"P-4410\""))
            assertTrue(data(JGOSDKDataType.SESSION_KEY).contains("\"session_key\":\"sk-earlier-77\""))

            val file = app.getSharedPreferences("cjgr-JGOSettings", Context.MODE_PRIVATE)
            val others = app.getSharedPreferences("grkt-JGOSettings", Context.MODE_PRIVATE)
            assertTrue(file.contains(JGOSettingKey.SALT.key))
            assertFalse(file.all.values.any { it == "P-4410" || it == "sk-earlier-77" } || others.all.values.contains("P-other"))
            assertFalse(file.getString(JGOSettingKey.SALT.key, null) == others.getString(JGOSettingKey.SALT.key, null))

            controller.pause().stop()
            val nextStart = SettingsFactory(app, JGOLogger(null, null))
            val settings = nextStart.createSettings(PropertyCode("cjgr"))
            assertEquals(listOf("P-4410", "sk-earlier-77", "stores"), listOf(JGOSettingKey.PLAYER_ID, JGOSettingKey.SESSION_KEY, JGOSettingKey.APP_ID).map { settings.getString(it) })
            assertEquals("P-other", nextStart.createSettings(PropertyCode("grkt")).getString(JGOSettingKey.PLAYER_ID))

            file.edit().putString(JGOSettingKey.PLAYER_ID.key, "P-plain").commit()
            assertTrue(data(JGOSDKDataType.PLAYER_INFO).contains("\"error\":\"no playerid available\""))
        }
    }
}
