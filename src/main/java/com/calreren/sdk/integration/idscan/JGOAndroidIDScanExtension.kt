package com.calreren.sdk.integration.idscan

import com.calreren.android.ComponentHolder
import com.calreren.android.capturePhoto
import com.calreren.android.selectImage
import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.ui.JGOImageCaptureScale

/**
 * The IDScan extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOIDScanExtension], whose
 * actions it offers to the app. IDScan's capture isn't had here: the device's camera or gallery gives each step's image
 * as it is taken.
 */
class JGOAndroidIDScanExtension(private val context: ComponentHolder) : JGOIDScanExtension() {
    private val options = JGOCaptureOptions(emptySet(), 1.0f, null, JGOImageCaptureScale.CONTAIN)

    override suspend fun captureImage(step: JGOIDScanStepType, source: JGOIDScanImageSource): String? = when (source) {
        JGOIDScanImageSource.camera -> context.capturePhoto(options)
        JGOIDScanImageSource.upload -> context.selectImage(options)
    }
}
