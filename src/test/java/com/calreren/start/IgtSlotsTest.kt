package com.calreren.start

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.igt.slotsystem.IgtSlotSystem
import com.igt.slotsystem.IgtSlotSystem.Request
import com.igt.slotsystem.IgtSlotSystem.Session
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * M3 (stubs/backend/igt): the IGT actions reach the extension the chain loads by name, which reads the slot
 * index (IgtSlotFactory) and carries them out on the slot system's stand-in. A connect opens the session (calibrated
 * with the action's timeout, or at the table seat that the NFC tag's NDEF text names); each request goes to the
 * connected slot and a disconnect ends the session; a request before the connect, a negative slot index, no tag or a
 * tag without its seat fails on the action's own path to the error observer; a document upload takes the response's
 * help url, x data and payload along.
 */
@RunWith(RobolectricTestRunner::class)
class IgtSlotsTest {
    @Test
    fun theSlotActionsReachTheConnectedSlot() {
        val reported = CopyOnWriteArrayList<Event>()
        Bugsnag.getClient().addOnError(OnErrorCallback { reported += it; true })
        runApp(File("stubs/backend/igt")) { _, activity ->
            val view = activity.window.decorView
            fun refused(button: String): Throwable {
                val before = reported.size
                tap(view, button)
                return awaitValue { reported.drop(before).firstOrNull() }.originalError!!
            }
            fun sent(button: String): Request {
                val before = IgtSlotSystem.requests.size
                tap(view, button)
                return awaitValue { IgtSlotSystem.requests.getOrNull(before) }
            }
            assertEquals("Slot 12 is not connected", refused("Cash out early").message)
            tap(view, "Connect 12")
            assertEquals(Session(12, 20, false, null), awaitValue { IgtSlotSystem.session })
            val commands = listOf("Transfer", "Point play", "Xtra credit", "Account", "Intercept", "Send PIN", "Cash out").map { sent(it) }
            assertEquals(listOf("TRANSFER", "POINTPLAY_ACTIVATE", "XTRACREDIT_ACTIVATE", "ACCOUNT_INQUIRY", "CASH_OUT_INTERCEPT_MODE", "SEND_PIN", "CASH_OUT")
                .map { Request(it, 12) }, commands)
            assertEquals(Request("DISCONNECT", 12), sent("Disconnect"))
            assertNull(IgtSlotSystem.session)

            tap(view, "Calibrate 7")
            assertEquals(Session(7, 45, true, null), awaitValue { IgtSlotSystem.session?.takeIf { it.slot == 7 } })
            assertEquals("No NFC tag at the reader", refused("Table seat").message)
            IgtSlotSystem.tag = """{"service":"blackjack","table":"T4"}"""
            assertTrue(refused("Table seat") is SerializationException)
            IgtSlotSystem.tag = """{"service":"blackjack","table":"T4","seat":"2"}"""
            tap(view, "Table seat")
            assertEquals(Session(3, 20, false, listOf("blackjack", "T4", "2")), awaitValue { IgtSlotSystem.session?.takeIf { it.slot == 3 } })
            assertEquals("The action names no IGT slot", refused("Connect -1").message)

            assertEquals(Request("DOC_UPLOAD", 3, mapOf("play_help_url" to "https://help.invalid/play", "x_data" to "x-42",
                "json_payload" to mapOf("player" to "p-7"), "playTypeId" to 4, "document" to "data:image/png,ID")), sent("Upload"))
            assertEquals(Request("DOC_UPLOAD", 3, mapOf("playTypeId" to 5, "document" to "data:image/png,ID2")), sent("Upload bare"))
        }
    }
}
