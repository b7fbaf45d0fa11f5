package com.calreren.sdk.integration.smooch

import android.app.Activity
import com.calreren.PropertyConfig
import com.calreren.android.ComponentHolder
import io.smooch.core.Settings
import io.smooch.core.Smooch
import io.smooch.ui.ConversationActivity
import io.smooch.ui.ConversationListActivity

/**
 * The Smooch extension that JGOAndroidExtensions loads by this name: it sets up the Smooch SDK with the property's
 * integration id (its config's smoochIntegrationId), which completes the adapter the conversation actions wait for,
 * and shows Smooch's screens over the current activity.
 */
class JGOAndroidSmoochExtension(private val context: ComponentHolder) : JGOSmoochExtension() {
    init {
        // A refused set-up fails the adapter, so the actions waiting on it show nothing.
        Smooch.init(Settings(PropertyConfig.PROP_CONFIG["smoochIntegrationId"])) { response ->
            if (response.error == null) {
                adapterReady.complete(Unit)
            } else {
                adapterReady.completeExceptionally(IllegalStateException("Smooch init failed: ${response.error}"))
            }
        }
    }

    override fun showConversation() = show { ConversationActivity.builder().show(it) }

    override fun showConversationList() = show { ConversationListActivity.builder().show(it) }

    private fun show(screen: (Activity) -> Unit) {
        // With no activity showing there is nothing to show the screen over.
        val activity = context.lifecycle.currentActivity ?: return
        activity.runOnUiThread { screen(activity) }
    }
}
