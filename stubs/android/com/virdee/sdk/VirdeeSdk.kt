package com.virdee.sdk

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for the Virdee hotel check-in SDK and its cloud, which no registry serves: the hotel's reservations (a test
 * puts them in), the guest whose name the app gives, and the screens the SDK shows (user information, check-in at a
 * location, check-out of a room, key, folio), which a test reads back. A guest sees only the reservations they stay on.
 */
object VirdeeSdk {
    class Location(val id: String, val name: String, val address: String)

    class Guest(val id: String, val firstName: String, val lastName: String, val email: String?, val phoneNumber: String?)

    class Reservation(
        val id: String,
        val confirmationCode: String,
        val location: Location,
        val checkin: Long?,
        val checkout: Long?,
        val guests: List<Guest>,
    ) {
        @Volatile var roomNumber: String? = null
        @Volatile var status = "reserved"
    }

    /** The hotel's reservations, by id. */
    val reservations = ConcurrentHashMap<String, Reservation>()

    /** The screens shown: the screen's name and the id it was shown for. */
    val screens = CopyOnWriteArrayList<Pair<String, String>>()

    /** False until the SDK is set up with the app's context. */
    @Volatile var isReady = false

    @Volatile private var guest: Pair<String, String>? = null

    fun setUp() {
        isReady = true
    }

    /** Signs the guest in by name. */
    fun signIn(firstName: String, lastName: String) {
        guest = firstName to lastName
    }

    /** The reservations the signed-in guest stays on, by id. */
    fun guestReservations(): List<Reservation> {
        val (firstName, lastName) = guest ?: return emptyList()
        return reservations.values.filter { reservation ->
            reservation.guests.any { it.firstName.equals(firstName, ignoreCase = true) && it.lastName.equals(lastName, ignoreCase = true) }
        }.sortedBy { it.id }
    }

    fun reservation(id: String): Reservation? = guestReservations().firstOrNull { it.id == id }

    fun show(screen: String, id: String) {
        screens.add(screen to id)
    }
}
