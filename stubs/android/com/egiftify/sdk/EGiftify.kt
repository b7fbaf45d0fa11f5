// Stand-in for the eGiftify SDK (no registry serves it here): launch opens the SDK's screen of a flow (an empty
// activity told the flow's name), and createView makes the marketplace view an app embeds, keeping each view it made.
package com.egiftify.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout

class EGiftifyActivity : Activity()

/** The marketplace view, hosted by the app; it opens on [flow]. */
class EGiftifyView(context: Context, val flow: String) : FrameLayout(context)

object EGiftify {
    /** The flow name the screen's intent carries. */
    const val EXTRA_FLOW = "com.egiftify.sdk.FLOW"

    /** The views made so far, oldest first. */
    @JvmStatic
    val views: MutableList<EGiftifyView> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun launch(context: Context, flow: String) {
        context.startActivity(Intent(context, EGiftifyActivity::class.java).putExtra(EXTRA_FLOW, flow))
    }

    @JvmStatic
    fun createView(context: Context): EGiftifyView = EGiftifyView(context, "MARKETPLACE_LANDING").also { views += it }
}
