package com.calreren.start

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sign-in form: a hidden field, a text field (at most 5 characters), a switch and a submit button. */
private val scene = """{"id":"start","name":"Start","root_box":{"type":"FLEX","boxId":"root",
        "width":"100%","height":"100%","direction":"COLUMN","children":[{"type":"TEXT","boxId":"title","text":"Sign in"},
        {"type":"HIDDENFIELD","boxId":"email","formId":"login","formFieldId":"email","defaultValue":"ann@example.com"},
        {"type":"TEXTFIELD","boxId":"name","formId":"login","formFieldId":"name","maxLength":5,"width":200,"height":40},
        {"type":"SWITCH","boxId":"news","formId":"login","formFieldId":"news"},
        {"type":"SUBMITBUTTON","boxId":"send","formId":"login","pressHandler":["SUBMIT_FORM"],
         "onSuccess":["SHOW_MESSAGE"],"children":[{"type":"TEXT","boxId":"label","text":"Send"}]}]}}"""

/**
 * H1 and H2: a tap on a form's submit button posts the form's fields (a hidden field's default, what was
 * typed into a text field, a switch turned on) to /v2/submit and runs its success action with the server's
 * message.
 */
@RunWith(RobolectricTestRunner::class)
class FormSubmitTest {
    @Test
    fun submitButtonPostsTheFormAndShowsTheServersMessage() {
        runApp(backendFolder(mapOf("start" to scene))) { stub, activity ->
            // H2: what is typed into the text field is the field's value; a text longer than its maxLength is refused.
            val type = awaitValue {
                semanticsNodes(activity.window.decorView).firstOrNull { SemanticsActions.SetText in it.config && SemanticsProperties.Disabled !in it.config }
            }
                .config[SemanticsActions.SetText].action!!
            type(AnnotatedString("Ann"))
            type(AnnotatedString("Annabelle"))
            // A switch that is turned on has the value "true".
            awaitValue { semanticsNodes(activity.window.decorView).firstOrNull { SemanticsProperties.ToggleableState in it.config } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            tapSend(activity)
            val submission = awaitValue { stub.submissions.firstOrNull() }
            assertEquals(JsonPrimitive("ann@example.com"), submission.fields["email"])
            assertEquals(JsonPrimitive("Ann"), submission.fields["name"])
            assertEquals(JsonPrimitive("true"), submission.fields["news"])
            assertTrue(dialogTexts().any { it.startsWith("Received") })
        }
    }
}

// The submit button's frame, round the text "Send", takes the tap.
private fun sendButton(activity: Activity) = semanticsNodes(activity.window.decorView)
    .firstOrNull { texts(it) == listOf("Send") && SemanticsActions.OnClick in it.config }

private fun tapSend(activity: Activity) = tap(activity.window.decorView, "Send")


/** H1's error path: a post that fails gets the SDK's message. A class of its own, so a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
class FormSubmitFailureTest {
    @Test
    fun aPostThatFailsShowsTheSdksMessage() {
        runApp(backendFolder(mapOf("start" to scene))) { stub, activity ->
            awaitValue { sendButton(activity) }
            stub.stop()
            tapSend(activity)
            assertTrue(dialogTexts().contains("Sorry, an unexpected error occurred. Please try again later."))
        }
    }
}
