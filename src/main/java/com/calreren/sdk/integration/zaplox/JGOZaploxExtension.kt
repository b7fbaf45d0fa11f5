package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.actiondata.JGOActionType.*
import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.infra.JGOAccessLevel

/**
 * Web bridge for the Zaplox integration. It extends [WebBridge] and maps the
 * Zaplox action types to their action runners.
 */
abstract class JGOZaploxExtension : WebBridge {
    /**
     * An empty companion object lets extension members be declared on the class name.
     */
    companion object {}

    /**
     * Unknown action types return null rather than throwing, so another bridge or the caller can
     * handle them.
     */
    override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        ZAPLOX_REFRESH_RESERVATIONS -> ZaploxAction8(this)
        ZAPLOX_FIND_RESERVATION -> ZaploxFindReservationAction(params, this)
        // Check-in, checkout and folio share one handler, told apart only by the integer argument
        // 0, 1 or 2.
        ZAPLOX_CHECKIN -> ZaploxActionHandler(params, this, 0)
        ZAPLOX_CHECKOUT -> ZaploxActionHandler(params, this, 1)
        ZAPLOX_REFRESH_RESERVATION -> ZaploxRefreshReservationAction(params, this)
        ZAPLOX_UNLOCK -> ZaploxUnlockAction(params, this)
        ZAPLOX_UNLOCK_KEY -> ZaploxUnlockKeyAction(params, this)
        ZAPLOX_STOP_UNLOCK -> ZaploxStopUnlockAction(this)
        ZAPLOX_FOLIO -> ZaploxActionHandler(params,this, 2)
        else -> null
    }

    override fun onWebMessage(data: Map<*, *>) { }

    override suspend fun getEmbed(type: EmbedType): Any? = null

    override fun getShareAction(): Function2<*, *, *>? = null

    /** Reloads the user's reservations. */
    abstract suspend fun refresh()

    /** Asks for the access the key needs and returns the level granted. */
    abstract suspend fun requestAccessLevel(): JGOAccessLevel

    /** Called when an unlock action has no serial to open. */
    abstract fun onMissingSerial()

    /** Called when the access an unlock needs was not granted. */
    abstract fun onAccessDenied()

    /** Unlocks the room door with the given lock serial. */
    abstract suspend fun openRoom(serial: String)

    /** Unlocks the device (a shared door or lift) with the given lock serial. */
    abstract suspend fun openDevice(serial: String)

    /** Looks up the reservations with this confirmation code and last name and adds them to the user's. */
    abstract suspend fun search(confirmationCode: String?, lastName: String?): List<*>

    /** Checks the reservation in. */
    abstract suspend fun checkIn(reservationId: String)

    /** Checks the reservation out. */
    abstract suspend fun checkOut(reservationId: String)

    /** Gets the folio of the reservation. */
    abstract suspend fun folio(reservationId: String)

    /** Reloads one reservation of the user's. */
    abstract suspend fun refreshReservation(reservationId: String)

    /** Called when a reservation action has no reservation id. */
    abstract fun onMissingReservation()

    /** Stops an unlock that is still trying to reach its lock. */
    abstract suspend fun stopUnlock()
}
