package com.calreren.sdk.integration.oasis

import java.util.UUID

/**
 * One advertisement seen while scanning for Oasis beacons.
 */
interface Advertisement {
    /** The peripheral that sent it. */
    val identifier: String

    /** Signal strength in dBm. */
    fun rssi(): Int

    /** The service data for [uuid], or null when the advertisement carries none. */
    fun serviceData(uuid: UUID): ByteArray?
}

/** The peripheral that sent it, as the scan tasks name it. */
val Advertisement.id: String get() = identifier

/** Signal strength in dBm. */
val Advertisement.rssi: Int get() = rssi()

/** An advertisement as the scan tasks collect it. */
typealias ScannedPeripheralRef = Advertisement
