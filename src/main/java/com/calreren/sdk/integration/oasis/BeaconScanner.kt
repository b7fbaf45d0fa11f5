package com.calreren.sdk.integration.oasis

import android.bluetooth.le.ScanSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.UUID

class BeaconScanner {
    // applies the logging level and format of the scanner
    val logging = ConnectionStateReducer(1)
    val scope = CoroutineScope(Dispatchers.Default)

    fun advertisements(uuid: UUID): com.dranolio.flowredux.sideeffects.c_2 {
        val filters = listOf(com.juul.kable.n_2(uuid))
        val loggingSettings = L4.d_2()
        // Logging settings are filled in before the scanner below is built with them.
        logging.invoke(loggingSettings)
        // Low-latency mode scans most often, at the highest battery cost.
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        val scanner = com.juul.kable.h_2(filters, scanSettings, loggingSettings)
        return com.dranolio.flowredux.sideeffects.c_2(scanner.e, this, 1)
    }
}
