package com.calreren.start

import androidx.test.core.app.ApplicationProvider
import com.calreren.sdk.android.JGOApplication
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * B6 on the delegate the app built at its start, with stubs/backend/api-headers: before any reply the
 * player id is null and the unread counts 0; the startup's server variables patronId, messages_unread_count and
 * offers_unread_count, which the start scene polls from /v2/variables, give getPlayerId and the unread counts, and
 * follow the stand-in's store when it changes; a patronId the store answers as null gives null again. The active
 * property is the app's own, cjgr.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerStateTest {
    @Test
    fun theDelegateReadsThePlayerAndTheUnreadCountsFromTheReplies() {
        val delegate = ApplicationProvider.getApplicationContext<JGOApplication>().jgoSDKDelegate
        assertNull(delegate.getPlayerId())
        assertEquals(0 to 0, delegate.getUnreadMessageCount() to delegate.getUnreadOffersCount())
        runApp(File("stubs/backend/api-headers")) { backend, activity ->
            awaitShowing(activity.window.decorView, "Player P-1001")
            assertEquals("P-1001", delegate.getPlayerId())
            assertEquals(3 to 1, awaitValue { (delegate.getUnreadMessageCount() to delegate.getUnreadOffersCount()).takeIf { it == 3 to 1 } })
            assertEquals("cjgr", delegate.getActiveProperty().propertyCode.value)

            backend.putVariable("patronId", JsonPrimitive("P-2002"))
            backend.putVariable("messages_unread_count", JsonPrimitive(5))
            backend.putVariable("offers_unread_count", JsonPrimitive(0))
            assertEquals("P-2002", awaitValue { delegate.getPlayerId()?.takeIf { it == "P-2002" } })
            assertEquals(5 to 0, awaitValue { (delegate.getUnreadMessageCount() to delegate.getUnreadOffersCount()).takeIf { it == 5 to 0 } })

            backend.putVariable("patronId", JsonNull)
            assertEquals(true, awaitValue { (delegate.getPlayerId() == null).takeIf { it } })
        }
    }
}
