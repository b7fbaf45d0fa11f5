package com.calreren.start

import com.calreren.android.AppComponents
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Login form (H1, stubs/backend/login): a form whose "action" field is "login" is posted to /v2/submit;
 * the variables of the reply show on the next scene and the reply's session key is stored. A form with no action
 * field is posted too, but its reply's session key is not kept; the reports uploaded after a login carry the key.
 * A form sends the app's variables by their values: the layout's text measurer (the object variable
 * layoutMeasurement) is not sent as an object's name.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFormTest {
    @Test
    fun aLoginFormShowsTheReplysVariablesAndKeepsItsSessionKey() {
        runApp(File("stubs/backend/login")) { stub, activity ->
            val view = activity.window.decorView
            val infra = AppComponents.instance.infra
            tap(view, "Send a note")
            val note = awaitValue { stub.submissions.firstOrNull() }
            assertEquals(JsonPrimitive("hello"), note.fields["note"])
            // The stand-in answered a session key, but a form without an action field keeps none.
            assertNull(infra.persistentStore.sessionKey)

            // The app's variables go along by their values; the measurer the screen registered has none to send.
            val measurer = assertNotNullValue(infra.boxStore.getValue("layoutMeasurement"))
            assertFalse(note.fields.containsKey("layoutMeasurement"))
            assertFalse(note.fields.values.any { (it as? JsonPrimitive)?.content == measurer.toString() })

            tap(view, "Log in now")
            val login = awaitValue { stub.submissions.getOrNull(1) }
            assertEquals(JsonPrimitive("login"), login.fields["action"])
            assertEquals(JsonPrimitive("Ann"), login.fields["name"])
            // The reply's variable (the changed field) shows on the scene the success action opens.
            assertNotNull(awaitValue { nodeShowing(view, "Welcome Ann") })
            assertEquals(login.sessionKey, infra.persistentStore.sessionKey)
            assertTrue(login.sessionKey.isNotEmpty())

            // Reports go to /v2/report: those made before the login carry no session key, those made after it carry
            // the key as the batch's data session and its first six characters in their own fields.
            assertTrue(awaitValue { stub.reports.takeIf { it.isNotEmpty() } }.first().dataSessionKey == null)
            val later = awaitValue { stub.reports.firstOrNull { it.dataSessionKey == login.sessionKey } }
            assertEquals(JsonPrimitive(login.sessionKey.take(6)), later.report.jsonObject["session_key"])
        }
    }

    private fun assertNotNullValue(value: Any?): Any {
        assertNotNull(value)
        return value!!
    }
}
