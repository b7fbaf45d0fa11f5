package com.calreren.sdk.integration.acuant

import com.calreren.android.ComponentHolder
import com.calreren.android.capturePhoto
import com.calreren.sdk.ui.JGOCaptureOptions

/**
 * The Acuant extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOAcuantExtension], whose
 * actions it offers to the app. Acuant's camera isn't had here: the device's camera takes the document and the selfie.
 */
class JGOAndroidAcuantExtension(private val context: ComponentHolder) : JGOAcuantExtension() {
    override suspend fun captureDocument(options: JGOCaptureOptions): String? = context.capturePhoto(options)

    override suspend fun captureSelfie(options: JGOCaptureOptions): String? = context.capturePhoto(options)
}
