package com.calreren.sdk.integration.virdee

import app.modules.ModelJsonCodec
import com.calreren.android.ComponentHolder
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.ui.Message
import com.calreren.sdk.util.ValueConverter
import com.virdee.sdk.VirdeeSdk

/**
 * The Virdee bridge on Android, over the Virdee SDK: the guest's reservations are the variable virdee_reservations
 * (each as JGOVirdeeReservationModel), and the SDK's own screens show the reservation, its check-in, check-out, key
 * and folio.
 */
internal class JGOAndroidVirdeeExtension(holder: ComponentHolder) : JGOVirdeeExtension() {
    private val infra: ExtensionContext = holder.infra
    private val reservations = infra.variableRepository.createInstanceVariable("virdee_reservations", ObjectType, initialValue = emptyList<Any?>())

    init {
        VirdeeSdk.setUp()
    }

    override fun isReady(): Boolean = VirdeeSdk.isReady

    override fun reportNotReady() = infra.dialogs.show(Message("Check-in is not available yet. Please try again later.", "Check-in"))

    override fun reportMissingParameter() = infra.dialogs.show(Message("Some reservation details are missing.", "Check-in"))

    override suspend fun storeCredentials(firstName: String, lastName: String) {
        VirdeeSdk.signIn(firstName, lastName)
        refreshReservations()
    }

    override suspend fun findLocation(credentialsId: String): JGOVirdeeLocationModel? =
        VirdeeSdk.reservation(credentialsId)?.location?.let { JGOVirdeeLocationModel(it.id, it.name, it.address) }

    override fun presentLocation(location: JGOVirdeeLocationModel) = VirdeeSdk.show("checkin", location.id)

    override suspend fun findReservation(credentialsId: String): JGOVirdeeReservationModel? =
        VirdeeSdk.reservation(credentialsId)?.let { model(it) }

    override fun presentReservation(reservation: JGOVirdeeReservationModel) = VirdeeSdk.show("user_information", reservation.id)

    override suspend fun findRoom(credentialsId: String): String? = VirdeeSdk.reservation(credentialsId)?.roomNumber

    override fun presentRoom(roomNumber: String) = VirdeeSdk.show("checkout", roomNumber)

    override suspend fun launchKey(reservationId: String) = VirdeeSdk.show("key", reservationId)

    override suspend fun launchFolio(reservationId: String) = VirdeeSdk.show("folio", reservationId)

    override suspend fun refreshReservation(reservationId: String) {
        val reservation = VirdeeSdk.reservation(reservationId) ?: return
        val others = (infra.variableRepository.getValue("virdee_reservations") as List<*>).filter { (it as Map<*, *>)["id"] != reservationId }
        reservations.setValue((others + map(model(reservation))).sortedBy { (it as Map<*, *>)["id"].toString() })
    }

    override suspend fun refreshReservations() = reservations.setValue(VirdeeSdk.guestReservations().map { map(model(it)) })

    private fun model(reservation: VirdeeSdk.Reservation) = JGOVirdeeReservationModel(
        reservation.id,
        reservation.confirmationCode,
        reservation.location.id,
        reservation.checkin,
        reservation.checkout,
        reservation.roomNumber,
        reservation.status,
        reservation.guests.map { JGOVirdeeUserAdapter(it.id, "${it.firstName} ${it.lastName}", it.email, it.phoneNumber) },
    )

    private fun map(model: JGOVirdeeReservationModel) =
        ValueConverter.toMap(ModelJsonCodec.json.encodeToString(JGOVirdeeReservationModel.serializer(), model))
}
