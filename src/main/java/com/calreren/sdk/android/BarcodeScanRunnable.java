/*
 * When run, starts a ZXing barcode scan from the host's activity, accepting every barcode format.
 */
package com.calreren.sdk.android;

import com.google.zxing.integration.android.IntentIntegrator;

public final class BarcodeScanRunnable implements Runnable
{
    public final JGOAndroidScanners host;
    
    public BarcodeScanRunnable(final JGOAndroidScanners host) {
        this.host = host;
    }
    
    @Override
    public final void run() {
        final IntentIntegrator intentIntegrator = new IntentIntegrator(this.host.activity);
        // The scan screen may rotate, shows an empty prompt and does not beep; initiateScan
        // launches the scanner, whose result comes back to that activity.
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setPrompt("");
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        intentIntegrator.initiateScan();
    }
}
