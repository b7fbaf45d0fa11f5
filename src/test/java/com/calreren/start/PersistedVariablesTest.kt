package com.calreren.start

import com.calreren.android.AppComponents
import com.calreren.android.SettingsFactory
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.StringSettingValue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import property.PropertyCode
import java.io.File
import android.os.Looper
import com.calreren.sdk.JGOPushIntentService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Shadows.shadowOf

/*
 * F3 on the scene in stubs/backend/variables-persist: the env variable property, which the app publishes
 * from the content property setting, and offer, a CONTENT variable of the start scene's content 42.
 */

/**
 * The app, with the content property that an earlier start persisted ("resort") written before it starts. (Robolectric
 * starts the manifest's providers only for the manifest's application, so Facebook's init provider is done by hand.)
 */
class PersistedPropertyApplication : com.calreren.app.JGOApplication() {
    override fun onCreate() {
        com.facebook.FacebookSdk.sdkInitialize(this)
        SettingsFactory(this, JGOLogger(null, null)).createSettings(PropertyCode("cjgr"))
            .writeSettings(mapOf(JGOSettingKey.CONTENT_PROPERTY to StringSettingValue("resort")))
        super.onCreate()
    }
}

/**
 * The content property persisted by an earlier start shows as the property variable; SET_VARIABLE can't set it, while
 * a form reply that carries property sets it and persists it anew. The content variable offer is fetched for the
 * scene's content; MARK_CONTENT_READ of another content fetches nothing, of the scene's content fetches it again, and
 * so do REFRESH_VARIABLE and a push naming it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PersistedPropertyApplication::class)
class PersistedVariablesTest {
    @Test
    fun persistedAndContentVariablesFromTheStart() {
        runApp(File("stubs/backend/variables-persist")) { backend, activity ->
            val view = activity.window.decorView
            fun showing(text: String) = try {
                awaitShowing(view, text)
            } catch (e: Throwable) {
                throw AssertionError("$text not in ${shownTexts(view)}; " + backend.requests.map { it.path + " " + it.fields }, e)
            }
            fun asked() = backend.requests.filter { it.path == "/v2/variables" }
                .map { request -> Json.parseToJsonElement(request.fields["vars"]!!).jsonArray.map { it.jsonPrimitive.content } }
            val store = AppComponents.instance.infra.persistentStore
            // Lets what a press or a render started (a fetch waits a moment to gather its batch) come to an end.
            fun settle() = repeat(2) { Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle() }
            showing("Property resort")
            showing("Offer Ten off")
            tap(view, "Rename")
            settle()
            assertTrue("Property resort" in shownTexts(view))
            backend.putVariable("42/offer", JsonPrimitive("Half off"))
            settle()
            val before = asked().size
            tap(view, "Read other")
            settle()
            assertEquals(before, asked().size)
            assertTrue("Offer Ten off" in shownTexts(view))
            tap(view, "Read")
            showing("Offer Half off")
            backend.putVariable("42/offer", JsonPrimitive("Free"))
            tap(view, "Refresh")
            showing("Offer Free")
            // A push whose contentId names the content variable ("<name>:<id>") has it fetched at once.
            backend.putVariable("42/offer", JsonPrimitive("Gift"))
            JGOPushIntentService().onMessageReceived(
                RemoteMessage.Builder("app@fcm.googleapis.com").addData("calreren", "true").addData("contentId", "42/offer:42").build()
            )
            showing("Offer Gift")
            assertTrue(asked().all { it == listOf("42/offer") })
            tap(view, "Switch")
            showing("Property spa")
            assertEquals("spa", store.getSettings2().getString(JGOSettingKey.CONTENT_PROPERTY))
        }
    }
}
