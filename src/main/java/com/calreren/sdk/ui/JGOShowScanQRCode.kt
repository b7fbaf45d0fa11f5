package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.JGODialogRenderer

/**
 * Shows the camera's QR code scanner; the result is the scanned text. Backing out of the scanner
 * cancels the handler.
 */
object JGOShowScanQRCode : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? =
        (scope as JGODialogRenderer).launcher.qrScan()
}
