package com.calreren.sdk.integration.sgconnect

import com.sgconnect.sdk.SGConnect

/**
 * The SG Connect extension that JGOAndroidExtensions loads by this name: the actions of [JGOSGConnectExtension] on the
 * SG Connect SDK. A card the SDK finds unsuitable connects nothing.
 */
internal class JGOSGConnectAndroidExtension : JGOSGConnectExtension() {
    override suspend fun checkSuitabilityAndConnect(cardNumber: String) {
        if (SGConnect.isSuitable(cardNumber)) SGConnect.connect(cardNumber)
    }

    override suspend fun disconnect() = SGConnect.disconnect()
}
