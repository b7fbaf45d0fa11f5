package com.calreren.sdk.android

import android.content.Intent
import com.calreren.sdk.android.ui.JGOCardScannerActivity

/**
 * Starts the card scanner for a number matching [regex]; its answer comes back with request
 * code 368.
 */
class CardScanRunnable(private val scanners: JGOAndroidScanners, private val regex: Regex) : Runnable {
    override fun run() {
        val intent = Intent(scanners.activity, JGOCardScannerActivity::class.java)
            .putExtra("regex", regex)
        scanners.activity.startActivityForResult(intent, 368)
    }
}
