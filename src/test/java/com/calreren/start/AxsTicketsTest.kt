package com.calreren.start

import com.axs.sdk.MyTicketsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * M23 (stubs/backend/axs): AXS_SHOW_TICKETS opens AXS's tickets screen each time; MERIDIAN_SHOW_MAP, which
 * the Meridian extension and every other one leave alone, opens nothing (the next screen is the tickets').
 */
@RunWith(RobolectricTestRunner::class)
class AxsTicketsTest {
    @Test
    fun theTicketsActionOpensTheTickets() {
        runApp(File("stubs/backend/axs")) { _, activity ->
            tap(activity.window.decorView, "Venue map")
            repeat(2) {
                tap(activity.window.decorView, "My tickets")
                assertEquals(MyTicketsActivity::class.java.name, awaitValue { shadowOf(activity).nextStartedActivity }.component!!.className)
            }
        }
    }
}
