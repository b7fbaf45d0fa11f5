package com.calreren.sdk.integration.oasis

import android.os.ParcelUuid
import com.juul.kable.u_2
import com.juul.kable.v_2
import java.util.UUID

class BeaconAdvertisement(val peripheral: v_2, val scanner: BeaconScanner) : Advertisement {
    /**
     * Resolved in the scanner's scope, so it depends on the scanner passed in.
     */
    override val identifier: String
        get() = u_2.g(scanner.scope, peripheral).j.toString()

    override fun rssi(): Int = peripheral.a.rssi

    /**
     * Null when there is no scan record, no service data map, or no entry for this uuid.
     */
    override fun serviceData(uuid: UUID): ByteArray? =
        peripheral.a.scanRecord?.serviceData?.get(ParcelUuid(uuid))
}
