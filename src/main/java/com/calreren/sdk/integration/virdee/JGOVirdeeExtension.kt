package com.calreren.sdk.integration.virdee

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.ActionType
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.JGOEmbedBox.EmbedType
import com.calreren.sdk.infra.WebBridge

internal abstract class JGOVirdeeExtension : WebBridge {
    /**
     * Final so subclasses cannot change the dispatch; any action type not listed returns null,
     * meaning this bridge does not handle it.
     */
    final override fun getAction(params: ActionParameters): SuspendActionRunner? = when (params.actionType) {
        ActionType.VIRDEE_FIND_RESERVATION -> CredentialsActionPerformer(params, this)
        ActionType.VIRDEE_LAUNCH_USER_INFORMATION -> ReservationIdActionPerformer(params, this)
        ActionType.VIRDEE_LAUNCH_CHECKIN -> LocationActionPerformer(params, this)
        ActionType.VIRDEE_LAUNCH_CHECKOUT -> RoomActionPerformer(params, this)
        ActionType.VIRDEE_LAUNCH_KEY -> VirdeeTokenAction(params, this)
        ActionType.VIRDEE_LAUNCH_FOLIO -> VirdeeConfirmAction(params, this)
        ActionType.VIRDEE_REFRESH_RESERVATION -> VirdeeSyncAction(params, this)
        ActionType.VIRDEE_REFRESH_RESERVATIONS -> VirdeeStartAction(this)
        else -> null
    }

    final override suspend fun getEmbed(type: EmbedType): Any? = null

    final override fun getShareAction(): Function2<*, *, *>? = null

    /**
     * Web messages are ignored; interaction goes only through actions.
     */
    final override fun onWebMessage(message: Map<*, *>) {}

    /** True once the Virdee service is set up and can take requests. */
    abstract fun isReady(): Boolean

    /** Tells the user the service is not ready yet. */
    abstract fun reportNotReady()

    /** Tells the user a required action parameter is missing or blank. */
    abstract fun reportMissingParameter()

    /** Stores the guest's name, used to find the reservation. */
    abstract suspend fun storeCredentials(firstName: String, lastName: String)

    /** The location of the given credentials, or null when there is none. */
    abstract suspend fun findLocation(credentialsId: String): JGOVirdeeLocationModel?

    /** Shows the location to the user. */
    abstract fun presentLocation(location: JGOVirdeeLocationModel)

    /** The reservation of the given credentials, or null when there is none. */
    abstract suspend fun findReservation(credentialsId: String): JGOVirdeeReservationModel?

    /** Shows the reservation to the user. */
    abstract fun presentReservation(reservation: JGOVirdeeReservationModel)

    /** The room number of the given credentials, or null when no room is assigned. */
    abstract suspend fun findRoom(credentialsId: String): String?

    /** Shows the room to the user. */
    abstract fun presentRoom(roomNumber: String)

    /** Shows the mobile key of the reservation. */
    abstract suspend fun launchKey(reservationId: String)

    /** Shows the folio of the reservation. */
    abstract suspend fun launchFolio(reservationId: String)

    /** Reloads one reservation of the guest's. */
    abstract suspend fun refreshReservation(reservationId: String)

    /** Reloads the guest's reservations. */
    abstract suspend fun refreshReservations()

    companion object
}
