package com.calreren.sdk.integration.igt

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.JGOActionType.*
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.infra.WebBridge
import kotlinx.serialization.json.Json

abstract class JGOIGTExtension : WebBridge {
    companion object;

    override fun onWebMessage(data: Map<*, *>) {
        /* NOOP */
    }
    /**
     * No embed is offered for any type.
     */
    override suspend fun getEmbed(type: JGOEmbedBox.EmbedType): Any? = null

    /** Connects to [slot] on the slot system, waiting up to [timeout] seconds, calibrating first when asked. */
    suspend fun connect(slot: IgtSlot?, timeout: Int = 20, calibrate: Boolean = false) {
        openSession(slot, timeout, calibrate, null)
    }

    /** Connects to [slot] at the table seat that the NFC tag at the reader names: its NDEF text, an [IGTNDEFModel]. */
    suspend fun connectNfc(slot: IgtSlot?) {
        openSession(slot, 20, false, Json.decodeFromString(IGTNDEFModel.serializer(), readTag()))
    }

    protected abstract suspend fun openSession(slot: IgtSlot?, timeout: Int, calibrate: Boolean, seat: IGTNDEFModel?)

    /** The NDEF text of the tag at the reader. */
    protected abstract suspend fun readTag(): String

    /** Carries out [action] (cash out, transfer, disconnect, ...) on the connected [slot]. */
    internal abstract suspend fun send(action: JGOActionType, slot: IgtSlot?)

    /** Uploads [document] for [targetPlayTypeId] with the data of the server's response (help url, x data, payload). */
    internal abstract suspend fun uploadDocument(targetPlayTypeId: Int, document: String, data: Map<String, Any?>)

    override fun getShareAction(): Function2<*, *, *>? = null

    /**
     * Unhandled action types yield null; every runner returned is wrapped by
     * withAutomaticBoxHandling.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? {
        return when (params.actionType) {
            IGT_CASH_OUT -> IGTCashOutAction(params, this)
            IGT_CONNECT -> IGTConnectAction(params, this)
            IGT_CONNECT_WITH_CALIBRATION -> IGTCalibrationAction(params, this)
            // The last argument picks the case IGTActionHandler runs, so these numbers must match
            // its kinds.
            IGT_DISCONNECT -> IGTActionHandler(this, params, 2)
            IGT_TRANSFER -> IGTTransferAction(params, this)
            IGT_CASH_OUT_INTERCEPT_MODE -> IGTActionHandler(this, params, 4)
            IGT_ACCOUNT_INQUIRY -> IGTActionHandler(this, params, 3)
            IGT_SEND_PIN -> IGTActionHandler(this, params, 0)
            IGT_NFC_CONNECT -> IGTNfcConnectAction(params, this)
            IGT_POINTPLAY_ACTIVATE -> IGTPointPlayActivateAction(params, this)
            IGT_XTRACREDIT_ACTIVATE -> IGTXtraCreditActivateAction(params, this)
            // The two-argument constructor always uses kind 1, document upload.
            IGT_DOC_UPLOAD -> IGTActionHandler(params, this)
            else -> null
        }?.withAutomaticBoxHandling(params)
    }
}
