/*
 * A stand-in for the link to the ACRES casino system at the slot machine, which no registry serves: only what
 * JGOAndroidAcresExtension calls. It keeps whether the link is open and each card-in it received (the card's uid and
 * track number), which a test reads back; a card-in while the link is closed is refused.
 */
package com.acres.system

import java.util.concurrent.CopyOnWriteArrayList

object AcresSystem {
    data class CardIn(val uid: String, val track: Int)

    @Volatile
    var connected = false
        private set

    val cardIns = CopyOnWriteArrayList<CardIn>()

    fun connect() {
        connected = true
    }

    fun disconnect() {
        connected = false
    }

    fun cardIn(uid: String, track: Int) {
        check(connected) { "The ACRES link is closed" }
        cardIns += CardIn(uid, track)
    }
}
