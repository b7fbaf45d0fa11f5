package com.calreren.start

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import com.sgconnect.sdk.SGConnect
import com.sgconnect.sdk.SGConnect.BleConnectionState
import com.sgconnect.sdk.SGConnect.PlayerSessionState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * M5 (stubs/backend/sgconnect): SG_CONNECT takes the card number from its parameter, else from the cardid
 * variable; with neither it connects nothing, and with Bluetooth off it asks to turn it on (816) and, cancelled, stops.
 * With Bluetooth on the loaded JGOSGConnectAndroidExtension opens the card's player session on the SG Connect SDK
 * (a stand-in), another card's after it; a card the SDK finds unsuitable connects nothing; SG_DISCONNECT ends the
 * session.
 */
@RunWith(RobolectricTestRunner::class)
class SGConnectTest {
    @Test
    fun theCardFromTheParameterOrTheVariableConnects() {
        runApp(File("stubs/backend/sgconnect")) { _, activity ->
            val view = activity.window.decorView
            val app = RuntimeEnvironment.getApplication()
            fun done(label: String) = awaitShowing(view, "Done $label")
            tap(view, "Connect the card")
            done("variable")

            grantNearbyDevices(app)
            grantLocation(app)
            val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
            adapter.setEnabled(false)
            tap(view, "Connect 1234567")
            val enable = awaitValue { shadowOf(activity).nextStartedActivityForResult }
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE to 816, enable.intent.action to enable.requestCode)
            shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_CANCELED, null)
            done("param")
            assertEquals(BleConnectionState.IDLE, SGConnect.connectionState)

            adapter.setEnabled(true)
            tap(view, "Connect 1234567 again")
            done("again")
            assertEquals(listOf(BleConnectionState.CONNECTED, PlayerSessionState.CREATED, "1234567"),
                listOf(SGConnect.connectionState, SGConnect.sessionState, SGConnect.cardNumber))
            tap(view, "Card 7654321")
            tap(view, "Connect the card")
            awaitValue { SGConnect.cardNumber.takeIf { it == "7654321" } }
            tap(view, "Connect ABC")
            done("unsuitable")
            assertEquals(BleConnectionState.CONNECTED to "7654321", SGConnect.connectionState to SGConnect.cardNumber)

            tap(view, "Disconnect")
            done("disconnect")
            assertEquals(BleConnectionState.DISCONNECTED to PlayerSessionState.ENDED, SGConnect.connectionState to SGConnect.sessionState)
        }
    }
}
