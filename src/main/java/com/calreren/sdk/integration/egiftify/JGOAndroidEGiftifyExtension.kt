package com.calreren.sdk.integration.egiftify

import com.calreren.android.ComponentHolder
import com.egiftify.sdk.EGiftify

/**
 * The eGiftify extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOEGiftifyExtension], whose
 * actions it offers to the app. It opens the eGiftify SDK's screens over the current activity.
 */
class JGOAndroidEGiftifyExtension(private val context: ComponentHolder) : JGOEGiftifyExtension() {
    override fun launchFlow(flow: `JGOEGiftifyAdapter$UIFlow`) {
        // With no activity showing there is nothing to open the flow over.
        val activity = context.lifecycle.currentActivity ?: return
        activity.runOnUiThread { EGiftify.launch(activity, flow.name) }
    }
}
