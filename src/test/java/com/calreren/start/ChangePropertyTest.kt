package com.calreren.start

import androidx.test.core.app.ApplicationProvider
import com.calreren.android.AppComponents
import com.calreren.sdk.android.JGOApplication
import com.calreren.sdk.infra.JGOLifecycle
import com.calreren.sdk.infra.JGOStorage
import com.calreren.sdk.persistent.GlobalSettings
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.property.JGOPropertyManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/**
 * A7 (stubs/backend/property): the app starts on its one property, cjgr, so CHANGE_PROPERTY to a code it doesn't hold
 * and to the active one change nothing. Switched through JGOLifecycle.changeProperty to a property of its own api key,
 * the app restarts (restartApp) on the startup and scenes the stand-in keeps for that key, its published SMS keyword
 * the new property's, and the active property and its saved code are the new one; from there
 * CHANGE_PROPERTY switches back to cjgr with a scene to open, and again to the property it now holds. A return to the
 * app before all this leaves the restart working.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePropertyTest {
    @Test
    fun changePropertySwitchesAndRestarts() {
        val delegate = ApplicationProvider.getApplicationContext<JGOApplication>().jgoSDKDelegate
        runActivity(File("stubs/backend/property")) { stub, controller ->
            val view = controller.get().window.decorView
            fun startups(key: String) = stub.requests.count { it.path == "/v2/startup" && it.headers["authentication"] == "key=$key" }
            awaitShowing(view, "Keyword cjgr")
            // A return first (its startup is the second): the restart below still fetches startup.
            controller.pause().stop().restart().resume()
            awaitValue { startups("YOUR_API_KEY").takeIf { it == 2 } }
            tap(view, "To nowhere")
            tap(view, "To casino")
            tap(view, "To hotel")
            tap(view, "Set mark")
            awaitShowing(view, "Mark here")
            assertTrue("Casino start" in shownTexts(view))
            assertFalse("Casino lounge" in shownTexts(view))
            assertEquals(2, startups("YOUR_API_KEY"))
            assertEquals("cjgr", delegate.getActiveProperty().propertyCode.value)

            val hotel = JGOProperty("hotel", mapOf("apiKey" to "HOTEL_KEY", "overrideSmsKeyword" to "stay"))
            val switched = CompletableFuture<Boolean>()
            thread { runCatching { runBlocking { lifecycle().changeProperty(hotel, null, null) } }.fold({ switched.complete(it) }, { switched.completeExceptionally(it) }) }
            awaitShowing(view, "Hotel start")
            assertTrue(awaitValue { switched.getNow(null) })
            assertTrue("Keyword stay" in shownTexts(view))
            assertEquals(1, startups("HOTEL_KEY"))
            assertEquals("hotel", delegate.getActiveProperty().propertyCode.value)
            assertEquals("hotel", savedPropertyCode())

            tap(view, "To casino")
            awaitShowing(view, "Casino lounge")
            assertTrue("Keyword cjgr" in shownTexts(view))
            assertEquals(3, startups("YOUR_API_KEY"))
            assertEquals("cjgr", savedPropertyCode())
            tap(view, "To hotel")
            awaitShowing(view, "Hotel start")
            assertEquals(2, startups("HOTEL_KEY"))
        }
    }

    /** The app's lifecycle, which its main activity's storage drives. */
    private fun lifecycle(): JGOLifecycle = AppComponents.instance.infra.appViewModel.storage.let { storage ->
        JGOStorage::class.java.getDeclaredField("lifecycle").apply { isAccessible = true }.get(storage) as JGOLifecycle
    }

    /** The property code saved in the global settings. */
    private fun savedPropertyCode(): String? = AppComponents.instance.infra.propertyManager.let { manager ->
        (JGOPropertyManager::class.java.getDeclaredField("globalSettings").apply { isAccessible = true }.get(manager) as GlobalSettings)
            .get<Any?>("activePropertyCode")?.toString()
    }
}
