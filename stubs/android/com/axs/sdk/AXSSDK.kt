// Stand-in for the AXS SDK (no registry serves it here): showTickets opens the SDK's screen of the guest's tickets,
// an empty activity.
package com.axs.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent

class MyTicketsActivity : Activity()

object AXSSDK {
    @JvmStatic
    fun showTickets(context: Context) {
        context.startActivity(Intent(context, MyTicketsActivity::class.java))
    }
}
