package com.calreren.start

import android.os.Looper
import com.virdee.sdk.VirdeeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * M10 from the start, on stubs/backend/virdee and the Virdee SDK stand-in: the loaded
 * JGOAndroidVirdeeExtension finds the guest's reservations by name into virdee_reservations (a blank name gives the
 * missing-details message), shows the SDK's screens for the guest's reservation (none for one that isn't theirs, and
 * check-out none before a room is given), its key (none without an id) and folio, and reloads one reservation and all.
 */
@RunWith(RobolectricTestRunner::class)
class VirdeeTest {
    @Test
    fun theGuestsReservationsAreFoundShownAndReloaded() {
        val harbor = VirdeeSdk.Location("L1", "Harbor Hotel", "1 Quay Street")
        val ann = VirdeeSdk.Guest("G1", "Ann", "Lee", "ann@example.test", null)
        val bob = VirdeeSdk.Guest("G2", "Bob", "Lee", null, null)
        listOf(
            VirdeeSdk.Reservation("V1", "CONF1", harbor, 1_767_000_000_000, 1_767_200_000_000, listOf(ann)),
            VirdeeSdk.Reservation("V2", "CONF2", harbor, 1_768_000_000_000, null, listOf(bob, ann)),
            VirdeeSdk.Reservation("V9", "CONF9", harbor, null, null, listOf(bob)),
        ).forEach { VirdeeSdk.reservations[it.id] = it }
        runApp(File("stubs/backend/virdee")) { _, activity ->
            val view = activity.window.decorView
            fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            fun dialogAfter(text: String) = activity.dialogOnTap(text).let { dialogTexts() }
            fun screens() = VirdeeSdk.screens.toList()

            assertTrue(dialogAfter("Find nameless").contains("Some reservation details are missing."))
            tap(view, "Find")
            awaitShowing(view, "Reservation CONF1 reserved")
            awaitShowing(view, "Second CONF2 reserved")

            tap(view, "Guest info other")
            tap(view, "Guest info")
            tap(view, "Check in")
            tap(view, "Check out")
            tap(view, "Key")
            tap(view, "Folio")
            awaitValue { screens().takeIf { it.size == 4 } }
            idle()
            assertEquals(listOf("user_information" to "V1", "checkin" to "L1", "key" to "V1", "folio" to "V2"), screens())
            assertTrue(dialogAfter("Key none").contains("Some reservation details are missing."))

            // The hotel gives the second stay its room and checks the first in; the reloads bring each change.
            VirdeeSdk.reservations.getValue("V2").roomNumber = "305"
            tap(view, "Refresh")
            awaitShowing(view, "Room 305")
            VirdeeSdk.reservations.getValue("V1").apply { status = "checked_in"; roomNumber = "101" }
            tap(view, "Refresh all")
            awaitShowing(view, "Reservation CONF1 checked_in")
            tap(view, "Check out")
            awaitValue { screens().takeIf { it.size == 5 } }
            assertEquals("checkout" to "101", screens().last())
        }
    }
}
