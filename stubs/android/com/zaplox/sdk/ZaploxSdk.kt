package com.zaplox.sdk

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for the Zaplox hotel SDK and its cloud, which no registry serves: the hotel's bookings (a test puts them
 * in), the guest's reservations that a search finds, their check-in, check-out and folio, and the locks the mobile key
 * opens, all of which a test reads back. A search without both its fields, a reservation that isn't the guest's and a
 * lock the guest's checked-in stays don't open are refused with a ZaploxException, as the cloud refuses them.
 */
object ZaploxSdk {
    class Reservation(
        val id: String,
        val confirmationCode: String,
        val lastName: String,
        val room: String,
        /** The serials of the locks the stay's key opens: its room's door first, then shared doors and lifts. */
        val lockSerials: List<String>,
        val folio: String,
    ) {
        @Volatile var status = "booked"
    }

    /** The hotel's bookings, by id. */
    val bookings = ConcurrentHashMap<String, Reservation>()

    /** The guest's reservations, in the order found. */
    val reservations = CopyOnWriteArrayList<Reservation>()

    /** The serials of the locks opened, in order. */
    val opened = CopyOnWriteArrayList<String>()

    /** The serial of the lock an unlock is trying to reach, null while none is. */
    @Volatile var unlocking: String? = null

    fun search(confirmationCode: String?, lastName: String?): List<Reservation> {
        if (confirmationCode.isNullOrBlank() || lastName.isNullOrBlank()) throw ZaploxException("missing_fields", "confirmation code and last name are needed")
        val found = bookings.values.filter {
            it.confirmationCode.equals(confirmationCode, ignoreCase = true) && it.lastName.equals(lastName, ignoreCase = true)
        }
        found.filter { it !in reservations }.forEach { reservations.add(it) }
        return found
    }

    fun reservation(id: String): Reservation =
        reservations.firstOrNull { it.id == id } ?: throw ZaploxException("unknown_reservation", "no reservation $id")

    fun checkIn(id: String) {
        reservation(id).status = "checked_in"
    }

    fun checkOut(id: String) {
        val reservation = reservation(id)
        if (reservation.status != "checked_in") throw ZaploxException("not_checked_in", "reservation $id is not checked in")
        reservation.status = "checked_out"
    }

    /** Opens the lock with this serial, which a checked-in stay's key must open. */
    fun unlock(serial: String) {
        unlocking = serial
        try {
            if (reservations.none { it.status == "checked_in" && serial in it.lockSerials }) throw ZaploxException("no_key", "no key opens $serial")
            opened.add(serial)
        } finally {
            unlocking = null
        }
    }

    fun stopUnlock() {
        unlocking = null
    }
}

class ZaploxException(val code: String, message: String) : Exception(message)
