package com.calreren.sdk.integration.axs

import com.axs.sdk.AXSSDK
import com.calreren.android.ComponentHolder

/**
 * The AXS extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOAXSExtension], whose
 * actions it offers to the app. It opens the AXS SDK's tickets over the current activity.
 */
class JGOAndroidAXSExtension(private val context: ComponentHolder) : JGOAXSExtension() {
    override fun showTickets() {
        // With no activity showing there is nothing to open the tickets over.
        val activity = context.lifecycle.currentActivity ?: return
        activity.runOnUiThread { AXSSDK.showTickets(activity) }
    }
}
