package com.calreren.start

import com.calreren.android.AppComponents
import com.calreren.sdk.JGOPushIntentService
import com.google.firebase.messaging.RemoteMessage
import com.calreren.sdk.persistent.JGOSettingKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/*
 * F3: the server variables of the scene in stubs/backend/variables-ttl, greeting with a TTL of one second,
 * motd with the default day, visits a NUMBER, property the content property, and farewell, which the stand-in's store
 * doesn't hold.
 */

/**
 * The scene's server variables are fetched from /v2/variables together, in one batch; greeting is fetched again each
 * time its TTL has passed, so a change in the stand-in's store shows without any press, while motd, whose TTL is a day,
 * is not asked for again, nor farewell, which the stand-in answered as an error. visits reads as a number. The value
 * fetched for property is persisted as the content property setting; greeting's changes leave it be. A push whose
 * contentId names motd ("motd:<id>") has it fetched at once; one without the ':' names no variable and fetches nothing.
 */
@RunWith(RobolectricTestRunner::class)
class VariableTtlTest {
    @Test
    fun aServerVariableIsFetchedAgainAfterItsTtl() {
        runApp(File("stubs/backend/variables-ttl")) { backend, activity ->
            val view = activity.window.decorView
            fun showing(text: String) = awaitShowing(view, text)
            fun asked() = backend.requests.filter { it.path == "/v2/variables" }
                .map { request -> Json.parseToJsonElement(request.fields["vars"]!!).jsonArray.map { it.jsonPrimitive.content } }
            val store = AppComponents.instance.infra.persistentStore
            fun contentProperty() = store.contentProperty to store.getSettings2().getString(JGOSettingKey.CONTENT_PROPERTY)
            showing("Greeting Hello")
            showing("Today Sunny")
            showing("Visits 4")
            assertEquals(setOf("greeting", "motd", "visits", "property", "farewell"), asked().first().toSet())
            assertEquals("hotel" to "hotel", contentProperty())
            backend.putVariable("greeting", JsonPrimitive("Welcome back"))
            backend.putVariable("motd", JsonPrimitive("Rainy"))
            showing("Greeting Welcome back")
            backend.putVariable("greeting", JsonPrimitive("Good evening"))
            showing("Greeting Good evening")
            val again = asked().drop(1)
            assertTrue(again.size >= 2 && again.all { it == listOf("greeting") })
            assertTrue("Today Sunny" in shownTexts(view))
            assertEquals("hotel" to "hotel", contentProperty())
            fun push(contentId: String) = JGOPushIntentService().onMessageReceived(
                RemoteMessage.Builder("app@fcm.googleapis.com").addData("calreren", "true").addData("contentId", contentId).build()
            )
            // (visits stays as the store has it: a changed value reaches the app with the next report's answer anyway)
            push("visits")
            push("motd:7")
            // (motd's change may reach the app with a report's answer before the push's fetch, so the fetch is awaited)
            awaitValue { asked().drop(1).takeIf { fetched -> fetched.any { "motd" in it } } }
            showing("Today Rainy")
            assertTrue(asked().drop(1).none { "visits" in it })
            assertTrue("Visits 4" in shownTexts(view))
        }
    }
}
