package com.calreren.sdk.integration.mts

import com.calreren.sdk.actiondata.JGOActionType.*
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.integration.igt.IgtActionWrapper

/**
 * Bridge of the MTS card reader: connects to a slot and disconnects.
 */
internal abstract class JGOMTSExtension : WebBridge {
    enum class SlotConnectionState {
        WRITING_CARD_DATA,
        CONNECTED,
        ERROR,
    }

    override suspend fun getEmbed(type: EmbedType): Any? = null
    override fun getShareAction(): Function2<*, *, *>? = null
    /**
     * MTS_CONNECT and IGT_MERIDIAN map to runners; any other action type yields null. The IGT
     * wrapper takes the extension first.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? =
        when (params.actionType) {
            MTS_CONNECT -> MtsConnectAction(params, this)
            MTS_DISCONNECT -> IgtActionWrapper(this, params)
            else -> null
        }

    override fun onWebMessage(map: Map<*, *>) = Unit

    /** Writes the player's [track1] card data to the slot [slotIndex] of the MTS device; CONNECTED once it holds them. */
    abstract suspend fun connect(track1: String, slotIndex: Int): SlotConnectionState

    /** Ends the slot [slotIndex]'s connection, or every slot's when null. */
    abstract suspend fun disconnect(slotIndex: Int?)
    companion object
}
