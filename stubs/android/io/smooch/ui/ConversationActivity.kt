// Stand-in for the Smooch SDK's screens (no registry serves the SDK here): the conversation and the list of
// conversations, each an empty activity that its builder starts with the integration Smooch was set up with.
package io.smooch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.smooch.core.Smooch

const val EXTRA_INTEGRATION_ID = "io.smooch.INTEGRATION_ID"

class ConversationActivity : Activity() {
    companion object {
        @JvmStatic
        fun builder() = ScreenBuilder(ConversationActivity::class.java)
    }
}

class ConversationListActivity : Activity() {
    companion object {
        @JvmStatic
        fun builder() = ScreenBuilder(ConversationListActivity::class.java)
    }
}

class ScreenBuilder(private val screen: Class<out Activity>) {
    fun show(context: Context) {
        // Smooch shows nothing before it is set up.
        val settings = Smooch.settings ?: return
        context.startActivity(Intent(context, screen).putExtra(EXTRA_INTEGRATION_ID, settings.integrationId))
    }
}
