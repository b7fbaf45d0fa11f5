// Stand-in for the eGiftify SDK (no registry serves it here): launch opens the SDK's screen of a flow (an empty
// activity told the flow's name).
package com.egiftify.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent

class EGiftifyActivity : Activity()

object EGiftify {
    /** The flow name the screen's intent carries. */
    const val EXTRA_FLOW = "com.egiftify.sdk.FLOW"

    @JvmStatic
    fun launch(context: Context, flow: String) {
        context.startActivity(Intent(context, EGiftifyActivity::class.java).putExtra(EXTRA_FLOW, flow))
    }
}
