package com.calreren.sdk.integration.zendesk

import com.calreren.android.ComponentHolder
import com.calreren.sdk.android.ui.JGOMainActivity
import zendesk.chat.ChatEngine
import zendesk.classic.messaging.MessagingActivity

/**
 * The Zendesk extension that JGOAndroidExtensions loads by this name: [showChat] opens the Zendesk messaging screen
 * with the chat engine over the current activity, under [JGOMainActivity.ZENDESK_CHAT_REQUEST_CODE].
 */
class JGOAndroidZendeskChatExtension(private val context: ComponentHolder) : JGOZendeskChatExtension() {
    override fun showChat() {
        // With no activity showing there is nothing to open the chat over.
        val activity = context.lifecycle.currentActivity ?: return
        activity.runOnUiThread {
            val intent = MessagingActivity.builder().withEngines(ChatEngine.engine()).intent(activity)
            activity.startActivityForResult(intent, JGOMainActivity.ZENDESK_CHAT_REQUEST_CODE)
        }
    }
}
