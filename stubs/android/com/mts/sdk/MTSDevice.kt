package com.mts.sdk

/*
 * Stand-in for the MTS slot device that JGOAndroidMTSExtension reaches over Bluetooth LE; the device and its SDK are
 * not part of the project. It keeps the card data written to each slot: a slot takes a player's track 1 data while it
 * holds none (or the same), and is freed by a disconnect; a test reads the slots back.
 */
object MTSDevice {
    /** The track 1 data each slot holds, by slot index. */
    val slots: MutableMap<Int, String> = java.util.concurrent.ConcurrentHashMap()

    /** Writes [track1] to [slot]; false when the slot holds another card's data. */
    @Synchronized
    fun writeCardData(slot: Int, track1: String): Boolean = slots.getOrPut(slot) { track1 } == track1

    /** Frees [slot], or every slot when null. */
    @Synchronized
    fun disconnect(slot: Int?) {
        if (slot == null) slots.clear() else slots.remove(slot)
    }
}
