package com.calreren.sdk.igt

import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.integration.igt.IGTNDEFModel
import com.calreren.sdk.integration.igt.IgtSlot
import com.calreren.sdk.integration.igt.JGOIGTExtension
import com.igt.slotsystem.IgtSlotSystem

/**
 * The IGT extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOIGTExtension], whose
 * actions it offers to the app, carried out by the IGT slot system.
 */
class JGOAndroidIGTExtension : JGOIGTExtension() {
    override suspend fun openSession(slot: IgtSlot?, timeout: Int, calibrate: Boolean, seat: IGTNDEFModel?) =
        IgtSlotSystem.connect(index(slot), timeout, calibrate, seat?.let { listOf(it.service, it.table, it.seat) })

    override suspend fun readTag(): String = IgtSlotSystem.readTag()

    override suspend fun send(action: JGOActionType, slot: IgtSlot?) = when (action) {
        JGOActionType.IGT_DISCONNECT -> IgtSlotSystem.disconnect(index(slot))
        else -> IgtSlotSystem.send(action.name.removePrefix("IGT_"), index(slot))
    }

    override suspend fun uploadDocument(targetPlayTypeId: Int, document: String, data: Map<String, Any?>) =
        IgtSlotSystem.uploadDocument(targetPlayTypeId, document, data)

    /** The slot system's number of [slot]; an action argument that names no slot of zero or more has none. */
    private fun index(slot: IgtSlot?): Int = slot?.index ?: throw IllegalArgumentException("The action names no IGT slot")
}
