/*
 * Runs barcode and card scans through an activity host and turns each activity result into a
 * string. Each scan starts its runnable on the activity's UI thread inside runWithActivity and
 * suspends until the result arrives. A missing or blank value ends the scan with
 * CancellationException, so callers see a cancellation rather than an empty string.
 */
package com.calreren.sdk.android

import com.google.zxing.integration.android.IntentIntegrator
import com.calreren.android.ActivityHost
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.infra.JGOLogger
import java.util.concurrent.CancellationException

class JGOAndroidScanners(
    @JvmField
    val activity: JGOMainActivity,
    val scannerLauncher: ActivityHost,
    logger: JGOLogger
) {
    suspend fun qrScan(): String {
        val result = scannerLauncher.runWithActivity {
            activity.runOnUiThread(BarcodeScanRunnable(this@JGOAndroidScanners))
        }
        // The result is parsed under the scanner library's own request code rather than a code
        // taken from the result.
        val contents = IntentIntegrator.parseActivityResult(
            IntentIntegrator.REQUEST_CODE,
            result.resultCode,
            result.data
        ).contents
        return contents?.takeUnless { it.isBlank() }
            ?: throw CancellationException("No barcode")
    }

    suspend fun cardScan(regex: Regex): String {
        val result = scannerLauncher.runWithActivity {
            activity.runOnUiThread(CardScanRunnable(this@JGOAndroidScanners, regex))
        }
        result.data?.getStringExtra("scan_result")?.takeUnless { it.isBlank() }?.let { return it }
        throw CancellationException("No barcode")
    }

    /** Scans a QR code: the scan the renderer hands a delegated prompt to. */
    suspend fun launch(): String = qrScan()

    /** Scans a card whose number matches [regex]. */
    suspend fun scanCard(regex: Regex): String = cardScan(regex)

    companion object
}
