package com.calreren.start

import android.Manifest
import android.os.Looper
import com.zaplox.sdk.ZaploxSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * M9 from the start, on stubs/backend/zaplox and the Zaplox SDK stand-in: the loaded
 * JGOAndroidZaploxExtension's search finds the scene's reservations into zaplox_reservations (none found, or a field
 * missing, gives the find action's own messages), checks one in (no id gives its message), opens its room and lift with
 * Bluetooth granted (a lock its key doesn't open stays shut, no serial gives its message), fetches its folio into
 * zaplox_folio, reloads one reservation and all, and checks it out.
 */
@RunWith(RobolectricTestRunner::class)
class ZaploxTest {
    @Test
    fun theReservationIsFoundCheckedInOpenedAndCheckedOut() {
        ZaploxSdk.bookings["Z1"] = ZaploxSdk.Reservation("Z1", "ABC123", "Smith", "101", listOf("L-101", "L-LIFT"), "Room 101, 2 nights: 240.00")
        ZaploxSdk.bookings["Z2"] = ZaploxSdk.Reservation("Z2", "DEF456", "Jones", "202", listOf("L-202"), "Room 202, 1 night: 120.00")
        runApp(File("stubs/backend/zaplox")) { _, activity ->
            val view = activity.window.decorView
            fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            fun dialogAfter(text: String) = activity.dialogOnTap(text).let { dialogTexts() }
            shadowOf(activity.application).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )

            assertTrue(dialogAfter("Find wrong").contains("We couldn't find reservation #XYZ with last name 'Smith'"))
            assertTrue(dialogAfter("Find missing").contains("Please fill in the missing fields and try again."))
            tap(view, "Find")
            awaitShowing(view, "Stay 101 booked")
            tap(view, "Find second")
            awaitShowing(view, "Second stay 202 booked")

            assertTrue(dialogAfter("Check in none").contains("No reservation was given."))
            tap(view, "Check in")
            awaitShowing(view, "Stay 101 checked_in")

            tap(view, "Unlock")
            awaitValue { ZaploxSdk.opened.takeIf { it.size == 1 } }
            tap(view, "Unlock other")
            idle()
            tap(view, "Unlock lift")
            awaitValue { ZaploxSdk.opened.takeIf { it.size == 2 } }
            assertEquals(listOf("L-101", "L-LIFT"), ZaploxSdk.opened.toList())
            assertTrue(dialogAfter("Unlock none").contains("There is no lock to open for this key."))
            tap(view, "Stop unlock")

            tap(view, "Get folio")
            awaitShowing(view, "Folio Room 101, 2 nights: 240.00")

            // The front desk checks the second stay in, then out; the reloads bring each change.
            ZaploxSdk.reservations[1].status = "checked_in"
            tap(view, "Refresh")
            awaitShowing(view, "Second stay 202 checked_in")
            ZaploxSdk.reservations[1].status = "checked_out"
            tap(view, "Refresh all")
            awaitShowing(view, "Second stay 202 checked_out")

            tap(view, "Check out")
            awaitShowing(view, "Stay 101 checked_out")
        }
    }
}
