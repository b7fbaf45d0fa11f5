package com.calreren.sdk.integration.medallia

import com.calreren.sdk.infra.JGOLogger
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital

/**
 * The Medallia extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOMedalliaExtension], whose
 * actions it offers to the app. It shows survey forms through the Medallia SDK.
 */
internal class JGOMedalliaAndroidExtension : JGOMedalliaExtension() {
    override fun showForm(surveyId: String) {
        JGOLogger.log(null, "JGOMedalliaExtension") { ReservationStatusMessage(surveyId, 0).invoke().toString() }
        MedalliaDigital.showForm(surveyId, object : MDResultCallback {
            override fun onSuccess() = Unit

            // A form Medallia can't show is logged, and the action ends.
            override fun onError(error: MDExternalError) {
                JGOLogger.log(null, "JGOMedalliaExtension") { "MEDALLIA_SHOW_FORM($surveyId) failed: ${error.message}" }
            }
        })
    }
}
