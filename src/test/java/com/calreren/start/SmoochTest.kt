package com.calreren.start

import android.content.Intent
import android.os.Looper
import com.calreren.PropertyConfig
import com.calreren.app.DeviceOrderApplication
import com.calreren.sdk.integration.smooch.JGOSmoochExtension
import io.smooch.ui.ConversationActivity
import io.smooch.ui.ConversationListActivity
import io.smooch.ui.EXTRA_INTEGRATION_ID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/*
 * M17 (stubs/backend/smooch): SMOOCH_CONVERSATION and SMOOCH_CONVERSATION_LIST wait for the Smooch
 * extension's adapter, which completes once Smooch is set up with the property's integration id, and then show
 * Smooch's screen; on a property without one the set-up fails and neither shows anything.
 */

private val folder = File("stubs/backend/smooch")

/** The app as a property build whose config names its Smooch integration. */
class SmoochApplication : DeviceOrderApplication() {
    override fun onCreate() {
        PropertyConfig.PROP_CONFIG["smoochIntegrationId"] = "guest-chat"
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = SmoochApplication::class)
class SmoochTest {
    @Test
    fun bothActionsShowTheirScreenOnceSmoochIsSetUp() {
        runApp(folder) { _, activity ->
            fun shown(text: String): Intent {
                tap(activity.window.decorView, text)
                return awaitValue { shadowOf(activity).nextStartedActivity }
            }
            val conversation = shown("Conversation")
            assertEquals(ConversationActivity::class.java.name to "guest-chat", conversation.component!!.className to conversation.getStringExtra(EXTRA_INTEGRATION_ID))
            assertEquals(ConversationListActivity::class.java.name, shown("All conversations").component!!.className)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class SmoochWithoutIntegrationTest {
    @Test
    fun aFailedSetUpShowsNothing() {
        runApp(folder) { _, activity ->
            assertTrue(awaitValue { JGOSmoochExtension.adapterReady.takeIf { it.isCompleted } }.getCompletionExceptionOrNull() != null)
            tap(activity.window.decorView, "Conversation")
            tap(activity.window.decorView, "All conversations")
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
