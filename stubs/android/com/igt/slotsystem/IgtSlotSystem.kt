/*
 * A stand-in for the IGT slot system SDK, which no registry serves: only the members that JGOAndroidIGTExtension
 * calls. It keeps what a slot system would: the one session (the slot, its connect timeout, whether it was
 * calibrated, the table seat an NFC tag named) and the requests carried out on the connected slot, which a test
 * reads back; a request for a slot that is not connected is refused. The NFC tag at the reader is held as the NDEF
 * text a reader would hand over.
 */
package com.igt.slotsystem

import java.util.concurrent.CopyOnWriteArrayList

object IgtSlotSystem {
    data class Session(val slot: Int, val timeoutSeconds: Int, val calibrated: Boolean, val seat: List<String>?)

    data class Request(val command: String, val slot: Int?, val data: Map<String, Any?> = emptyMap())

    @Volatile
    var session: Session? = null
        private set

    val requests = CopyOnWriteArrayList<Request>()

    /** The NDEF text of the tag held to the reader; none while no tag is there. */
    @Volatile
    var tag: String? = null

    fun connect(slot: Int, timeoutSeconds: Int, calibrate: Boolean, seat: List<String>?) {
        session = Session(slot, timeoutSeconds, calibrate, seat)
    }

    fun readTag(): String = tag ?: throw IllegalStateException("No NFC tag at the reader")

    fun send(command: String, slot: Int) {
        check(session?.slot == slot) { "Slot $slot is not connected" }
        requests += Request(command, slot)
    }

    fun disconnect(slot: Int) {
        send("DISCONNECT", slot)
        session = null
    }

    fun uploadDocument(playTypeId: Int, document: String, data: Map<String, Any?>) {
        requests += Request("DOC_UPLOAD", session?.slot, data + mapOf("playTypeId" to playTypeId, "document" to document))
    }
}
