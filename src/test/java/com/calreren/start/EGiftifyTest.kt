package com.calreren.start

import com.egiftify.sdk.EGiftify
import com.egiftify.sdk.EGiftifyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * M20 (stubs/backend/egiftify): EGIFTIFY_LAUNCH_FLOW opens eGiftify's screen of the flow the scene names,
 * in any case; a name that is no flow opens nothing (the next screen is the dashboard's).
 */
@RunWith(RobolectricTestRunner::class)
class EGiftifyTest {
    @Test
    fun eachFlowOpensItsScreen() {
        runApp(File("stubs/backend/egiftify")) { _, activity ->
            fun launched(text: String): String {
                tap(activity.window.decorView, text)
                val screen = awaitValue { shadowOf(activity).nextStartedActivity }
                assertEquals(EGiftifyActivity::class.java.name, screen.component!!.className)
                return screen.getStringExtra(EGiftify.EXTRA_FLOW)!!
            }
            assertEquals("MARKETPLACE_WALLET", launched("Wallet"))
            tap(activity.window.decorView, "Gift shop")
            assertEquals("CORE_DASHBOARD", launched("Dashboard"))
        }
    }
}
