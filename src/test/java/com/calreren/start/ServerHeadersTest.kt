package com.calreren.start

import com.calreren.android.AppComponents
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.report.JGOReportEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * A6: the headers the stand-in sends with each answer (headers.json of a copy of stubs/backend/api-headers,
 * rewritten between steps; the start scene polls /v2/variables each second) reach NetworkConfigBlock. x-calreren-debug
 * "true" sets the server debug flag and "yes" clears it; x-calreren-patron-id is stored; a reset key starts the app
 * anew once (an INFO report and a second /v2/startup), the same or an older key resets nothing; a minimum version not
 * above the app's 3.2.250818, or one above it with the upgrade scene "-1", opens nothing, and one above it with the
 * upgrade scene replaces the stack with that scene.
 */
@RunWith(RobolectricTestRunner::class)
class ServerHeadersTest {
    @Test
    fun theServersHeadersSetDebugPatronResetAndUpgrade() {
        val folder = Files.createTempDirectory("api-headers").toFile()
        File("stubs/backend/api-headers").copyRecursively(folder)
        fun headers(vararg pairs: Pair<String, String>) {
            val next = File(folder, "headers.next").apply { writeText(pairs.joinToString(",", "{", "}") { "\"x-calreren-${it.first}\":\"${it.second}\"" }) }
            Files.move(next.toPath(), File(folder, "headers.json").toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        }
        runApp(folder) { backend, activity ->
            val view = activity.window.decorView
            val store = AppComponents.instance.infra.persistentStore
            val queued = queuedReports()
            fun resets() = synchronized(queued) { queued.filter { it.event == JGOReportEventType.INFO && it.description?.startsWith("reset from server") == true } }
            fun startups() = backend.requests.count { it.path == "/v2/startup" }
            awaitShowing(view, "Player P-1001")
            assertTrue(store.serverIsDebugEnabled)
            assertEquals("P-1001" to "P-1001", store.serverPatronId to store.getSettings2().getString(JGOSettingKey.SERVER_PATRON_ID))
            assertNull(store.serverMinimumVersion)

            headers("debug" to "yes", "patron-id" to "P-2002", "reset" to "5")
            assertEquals("P-2002", awaitValue { store.serverPatronId?.takeIf { it == "P-2002" } })
            assertFalse(store.serverIsDebugEnabled)
            assertEquals("reset from server: 5", awaitValue { resets().firstOrNull() }.description)
            awaitValue { (startups() == 2).takeIf { it } }
            awaitShowing(view, "Player P-1001")

            headers("reset" to "4", "patron-id" to "P-3003", "minimum-android-version" to "4.0", "force-upgrade-scene" to "-1")
            awaitValue { (store.serverPatronId == "P-3003").takeIf { it } }
            headers("reset" to "5", "patron-id" to "P-4004")
            awaitValue { (store.serverPatronId == "P-4004").takeIf { it } }
            assertEquals(1 to 2, resets().size to startups())
            assertEquals("5", store.serverResetKey)
            assertNull(store.serverMinimumVersion)

            headers("minimum-android-version" to "3.3", "force-upgrade-scene" to "upgrade")
            awaitShowing(view, "Please update the app")
            assertEquals("3.3", store.serverMinimumVersion)
            awaitValue { ("Player P-1001" !in shownTexts(view)).takeIf { it } }
            assertFalse(store.serverIsForceUpgradeRequired)
        }
    }
}
