package com.calreren.sdk.integration.zaplox

import com.calreren.android.ComponentHolder
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.ui.Message
import com.zaplox.sdk.ZaploxException
import com.zaplox.sdk.ZaploxSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Zaplox bridge on Android, over the Zaplox SDK. The guest's reservations are the variable zaplox_reservations
 * (a list of id, confirmationCode, room and status), the last folio fetched is zaplox_folio; a refusal of the SDK
 * reaches the actions as JGOZaploxException.
 */
class JGOAndroidZaploxExtension(holder: ComponentHolder) : JGOZaploxExtension() {
    private val infra: ExtensionContext = holder.infra
    private val reservations = infra.variableRepository.createInstanceVariable("zaplox_reservations", ObjectType, initialValue = emptyList<Any?>())
    private val folio = infra.variableRepository.createInstanceVariable("zaplox_folio", StringType, initialValue = null)

    override suspend fun refresh() = publish()

    override suspend fun requestAccessLevel(): JGOAccessLevel = infra.appPermissions.awaitPermissionRequest(JGOAppPermission.BLUETOOTH)

    override fun onMissingSerial() = infra.dialogs.show(Message("There is no lock to open for this key.", "Mobile Key"))

    override fun onAccessDenied() = infra.dialogs.show(Message("The key needs Bluetooth and location access to open the door.", "Mobile Key"))

    override fun onMissingReservation() = infra.dialogs.show(Message("No reservation was given.", "Reservation"))

    override suspend fun openRoom(serial: String) = zaplox { ZaploxSdk.unlock(serial) }

    override suspend fun openDevice(serial: String) = zaplox { ZaploxSdk.unlock(serial) }

    override suspend fun stopUnlock() = zaplox { ZaploxSdk.stopUnlock() }

    override suspend fun search(confirmationCode: String?, lastName: String?): List<*> =
        zaplox { ZaploxSdk.search(confirmationCode, lastName) }.also { publish() }

    override suspend fun checkIn(reservationId: String) {
        zaplox { ZaploxSdk.checkIn(reservationId) }
        publish()
    }

    override suspend fun checkOut(reservationId: String) {
        zaplox { ZaploxSdk.checkOut(reservationId) }
        publish()
    }

    override suspend fun folio(reservationId: String) {
        folio.setValue(zaplox { ZaploxSdk.reservation(reservationId).folio })
    }

    override suspend fun refreshReservation(reservationId: String) {
        zaplox { ZaploxSdk.reservation(reservationId) }
        publish()
    }

    private fun publish() = reservations.setValue(ZaploxSdk.reservations.map {
        mapOf("id" to it.id, "confirmationCode" to it.confirmationCode, "room" to it.room, "status" to it.status)
    })

    /** Runs the SDK's call off the main thread; its refusal becomes JGOZaploxException. */
    private suspend fun <T> zaplox(call: () -> T): T = withContext(Dispatchers.IO) {
        try {
            call()
        } catch (e: ZaploxException) {
            throw JGOZaploxException(e.code, e.message ?: e.code)
        }
    }
}
