package com.calreren.start

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * I4 on a copy of stubs/backend/hotspot: the startup's globals HOTSPOT_SSID, HOTSPOT_PASSPHRASE,
 * HOTSPOT_SECURITY and HOTSPOT_CAPTIVE become a Wi-Fi network suggestion on Robolectric's Wi-Fi shadow: WPA3 with the
 * captive flag as the hidden-SSID flag. The server's reset starts the app anew on a rewritten startup: a WPA2
 * network then replaces it, and a blank SSID suggests nothing.
 */
@RunWith(RobolectricTestRunner::class)
class HotspotTest {
    @Test
    fun theHotspotGlobalsSuggestTheirNetwork() {
        val folder = Files.createTempDirectory("hotspot").toFile()
        File("stubs/backend/hotspot").copyRecursively(folder)
        fun write(name: String, text: String) {
            val next = File(folder, "$name.next").apply { writeText(text) }
            Files.move(next.toPath(), File(folder, name).toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        }
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)!!
        // A device gives the app's suggestions as an empty list before it has made any; Robolectric's shadow gives null
        // until some are added.
        wifi.addNetworkSuggestions(emptyList())
        runApp(folder) { backend, activity ->
            fun suggested() = wifi.networkSuggestions.orEmpty().map {
                val keys = it.wifiConfiguration.allowedKeyManagement
                listOf(it.ssid, it.passphrase, it.isHiddenSsid, keys.get(WifiConfiguration.KeyMgmt.SAE), keys.get(WifiConfiguration.KeyMgmt.WPA_PSK))
            }
            fun restart(reset: String, globals: String) {
                val startups = backend.requests.count { it.path == "/v2/startup" }
                write("startup.json", File(folder, "startup.json").readText().replace(Regex("\"globals\": .*")) { "\"globals\": ${JsonPrimitive(globals)}" })
                write("headers.json", """{"x-calreren-reset":"$reset"}""")
                awaitValue { (backend.requests.count { it.path == "/v2/startup" } > startups).takeIf { it } }
                awaitShowing(activity.window.decorView, "Hello, guest of the hotspot")
            }
            awaitShowing(activity.window.decorView, "Hello, guest of the hotspot")
            assertEquals(listOf(listOf("Lobby", "letmein42", true, true, false)), awaitValue { suggested().takeIf { it.isNotEmpty() } })

            restart("1", """{"HOTSPOT_SSID":"Cafe","HOTSPOT_PASSPHRASE":"espresso","HOTSPOT_SECURITY":"WPA2","HOTSPOT_CAPTIVE":false}""")
            val cafe = listOf(listOf("Cafe", "espresso", false, false, true))
            assertEquals(cafe, awaitValue { suggested().takeIf { it.firstOrNull()?.first() == "Cafe" } })

            restart("2", """{"HOTSPOT_SSID":" ","HOTSPOT_PASSPHRASE":"espresso"}""")
            // (the globals of the startup just answered are applied within a second)
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(cafe, suggested())
        }
    }
}
