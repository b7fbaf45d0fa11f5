/*
 * Starts a low-latency Bluetooth LE scan that matches one service UUID and exposes the results as
 * a flow of Advertisement, with each result wrapped as a BeaconAdvertisement by
 * AdvertisementFlowMapper.
 */
package com.calreren.sdk.integration.oasis

import android.bluetooth.le.ScanSettings
import com.juul.kable.Scanner
import com.juul.kable.logs.Logging
import com.juul.kable.logs.Logging.Format
import com.juul.kable.logs.Logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.UUID

class BeaconScanner {
    // applies the logging level and format of the scanner
    val logging: (Logging) -> Unit = { it.level = Level.Warnings; it.format = Format.Multiline }
    val scope = CoroutineScope(Dispatchers.Default)

    fun advertisements(uuid: UUID): Flow<Advertisement> {
        // Low-latency mode uses more battery in exchange for finding advertising beacons sooner.
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        val scanner = Scanner {
            filters { match { services = listOf(uuid) } }
            this.scanSettings = scanSettings
            // Logging settings are filled in while the scanner is built.
            logging { this@BeaconScanner.logging.invoke(this) }
        }
        // The returned flow is cold, so each collector runs its own scan, and that scan stops when
        // its collection is cancelled.
        return flow { scanner.advertisements.collect(AdvertisementFlowMapper(this, this@BeaconScanner)) }
    }
}
