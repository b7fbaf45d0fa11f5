package com.calreren.sdk.integration.oasis

import com.juul.kable.PlatformAdvertisement
import com.juul.kable.peripheral
import java.util.UUID

class BeaconAdvertisement(val peripheral: PlatformAdvertisement, val scanner: BeaconScanner) : Advertisement {
    /**
     * Resolved in the scanner's scope, so it depends on the scanner passed in.
     */
    override val identifier: String
        get() = scanner.scope.peripheral(peripheral).identifier.toString()

    override fun rssi(): Int = peripheral.rssi

    /**
     * Null when there is no scan record, no service data map, or no entry for this uuid.
     */
    override fun serviceData(uuid: UUID): ByteArray? =
        peripheral.serviceData(uuid)
}
