package com.calreren.start

import com.calreren.sdk.android.ui.JGOMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.classic.messaging.MessagingActivity
import java.io.File

/**
 * M18 (stubs/backend/zendesk): ZENDESK_SHOW_CHAT goes through the extension chain to the Zendesk
 * extension's own runner, which opens Zendesk's messaging screen with the chat engine under request code 819, each
 * time it is pressed.
 */
@RunWith(RobolectricTestRunner::class)
class ZendeskChatTest {
    @Test
    fun theShowChatActionOpensTheChat() {
        runApp(File("stubs/backend/zendesk")) { _, activity ->
            repeat(2) {
                tap(activity.window.decorView, "Chat with us")
                val chat = awaitValue { shadowOf(activity).nextStartedActivityForResult }
                assertEquals(JGOMainActivity.ZENDESK_CHAT_REQUEST_CODE, chat.requestCode)
                assertEquals(MessagingActivity::class.java.name, chat.intent.component!!.className)
                assertEquals(listOf("zendesk.chat"), chat.intent.getStringArrayExtra(MessagingActivity.EXTRA_ENGINES)!!.toList())
            }
        }
    }
}
