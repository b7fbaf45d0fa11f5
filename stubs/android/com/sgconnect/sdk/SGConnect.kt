package com.sgconnect.sdk

import android.bluetooth.BluetoothAdapter

/*
 * Stand-in for the SG Connect SDK (the Scientific Games player session over Bluetooth LE), which no registry here
 * serves: only the calls that JGOSGConnectAndroidExtension makes. The slot device is not rebuilt: a connect checks
 * the card and the phone's Bluetooth adapter, then holds the connection and the player session of that card, which
 * a disconnect ends; a test reads them back.
 */
object SGConnect {
    enum class BleConnectionState { IDLE, SCANNING, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED }

    enum class PlayerSessionState { IDLE, CREATING, CREATED, ENDING, ENDED }

    @Volatile
    var connectionState = BleConnectionState.IDLE
        private set

    @Volatile
    var sessionState = PlayerSessionState.IDLE
        private set

    /** The card of the current or last player session. */
    @Volatile
    var cardNumber: String? = null
        private set

    /** A card is suitable when it is a player card number (6 to 20 digits) and the phone's Bluetooth adapter is on. */
    fun isSuitable(cardNumber: String): Boolean =
        cardNumber.length in 6..20 && cardNumber.all { it.isDigit() } && BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    /** Connects to the slot and opens the player session of [cardNumber], ending the session of another card first. */
    @Synchronized
    fun connect(cardNumber: String) {
        if (connectionState == BleConnectionState.CONNECTED && this.cardNumber != cardNumber) disconnect()
        connectionState = BleConnectionState.CONNECTED
        this.cardNumber = cardNumber
        sessionState = PlayerSessionState.CREATED
    }

    /** Ends the player session and the connection; with none open it does nothing. */
    @Synchronized
    fun disconnect() {
        if (connectionState != BleConnectionState.CONNECTED) return
        sessionState = PlayerSessionState.ENDED
        connectionState = BleConnectionState.DISCONNECTED
    }
}
