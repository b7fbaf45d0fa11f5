/*
 * Adapts a Kable scan result to the Advertisement interface, reading identifier, RSSI and service
 * data directly from the wrapped peripheral advertisement.
 */
package com.calreren.sdk.integration.oasis

import com.juul.kable.PlatformAdvertisement
import java.util.UUID

class BeaconAdvertisement(val peripheral: PlatformAdvertisement, val scanner: BeaconScanner) : Advertisement {
    /**
     * The identifier of the peripheral that sent the advertisement.
     */
    override val identifier: String
        get() = peripheral.identifier

    override fun rssi(): Int = peripheral.rssi

    override fun serviceData(uuid: UUID): ByteArray? =
        peripheral.serviceData(uuid)
}
