package com.calreren.start

import android.app.Application
import android.provider.Settings
import com.calreren.android.AppComponents
import com.calreren.android.DeviceInfo2
import com.calreren.app.DeviceOrderApplication
import com.calreren.sdk.infra.DeviceIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.security.MessageDigest

/*
 * P3 (stubs/backend/device): the device id the app computes at its start is the x-uuid header of its
 * requests and the uuid and device_token (its last six characters) its scene shows; the settings store keeps it, and
 * a new DeviceIdProvider over that store, as the next start builds one, gives the same id, even once the Android id
 * has changed. The phone-state permission is not granted, so there is no serial: an Android id gives md5(id +
 * package name); the generic Android id that many devices share gives a random UUID instead, which only the store
 * keeps stable.
 */

private const val OWN_ANDROID_ID = "3f2a9c01d4b7e655"
private const val GENERIC_ANDROID_ID = "9774d56d682e549c"

/** The manifest's app on a device whose system holds [androidId] as its Android id before the app starts. */
abstract class AndroidIdApplication(private val androidId: String) : DeviceOrderApplication() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, androidId)
        super.onCreate()
    }
}

class OwnAndroidIdApplication : AndroidIdApplication(OWN_ANDROID_ID)

class GenericAndroidIdApplication : AndroidIdApplication(GENERIC_ANDROID_ID)

/** Starts the app, checks what it shows and sends and what the store keeps, and gives the device id. */
private fun startedDeviceId(): String {
    var deviceId = ""
    runApp(File("stubs/backend/device")) { stub, activity ->
        val view = activity.window.decorView
        awaitShowing(view, "Greeting Hello")
        deviceId = stub.requests.first { it.path == "/v2/startup" }.headers.getValue("x-uuid")
        awaitShowing(view, "UUID $deviceId")
        awaitShowing(view, "Token ${deviceId.takeLast(6)}")
        assertTrue(stub.requests.all { it.headers["x-uuid"] == deviceId })

        val infra = AppComponents.instance.infra
        assertEquals(deviceId, infra.persistentStore.getDeviceId())
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val nextStart = DeviceIdProvider(DeviceInfo2(activity.application), infra.persistentStore, infra.logger)
        assertEquals(deviceId to deviceId.takeLast(6), nextStart.deviceId to nextStart.shortId)
    }
    return deviceId
}

private fun md5Hex(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

@RunWith(RobolectricTestRunner::class)
@Config(application = OwnAndroidIdApplication::class)
class DeviceIdTest {
    @Test
    fun theAndroidIdGivesTheDeviceIdThatTheStoreKeeps() {
        val packageName = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>().packageName
        assertEquals(md5Hex(OWN_ANDROID_ID + packageName), startedDeviceId())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = GenericAndroidIdApplication::class)
class GenericAndroidIdTest {
    @Test
    fun theGenericAndroidIdGivesARandomIdThatTheStoreKeeps() {
        val packageName = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>().packageName
        val deviceId = startedDeviceId()
        assertNotEquals(md5Hex(GENERIC_ANDROID_ID + packageName), deviceId)
        assertTrue(deviceId, Regex("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}").matches(deviceId))
    }
}
