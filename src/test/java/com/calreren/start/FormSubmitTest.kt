package com.calreren.start

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * H1: a tap on a form's submit button posts the form's fields to /v2/submit and runs its success
 * action with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class FormSubmitTest {
    @Test
    fun submitButtonPostsTheFormAndShowsTheServersMessage() {
        val scene = """{"id":"start","name":"Start","root_box":{"type":"FLEX","boxId":"root",
            "width":"100%","height":"100%","direction":"COLUMN","children":[{"type":"TEXT","boxId":"title","text":"Sign in"},
            {"type":"HIDDENFIELD","boxId":"email","formId":"login","formFieldId":"email","defaultValue":"ann@example.com"},
            {"type":"SUBMITBUTTON","boxId":"send","formId":"login","pressHandler":["SUBMIT_FORM"],
             "onSuccess":["SHOW_MESSAGE"],"children":[{"type":"TEXT","boxId":"label","text":"Send"}]}]}}"""
        runApp(backendFolder(mapOf("start" to scene))) { stub, activity ->
            // The submit button's frame, round the text "Send", takes the tap.
            val send = awaitValue {
                semanticsNodes(activity.window.decorView)
                    .firstOrNull { texts(it) == listOf("Send") && SemanticsActions.OnClick in it.config }
            }
            send.config[SemanticsActions.OnClick].action!!.invoke()
            val submission = awaitValue { stub.submissions.firstOrNull() }
            assertEquals(JsonPrimitive("ann@example.com"), submission.fields["email"])
            val dialog = awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }
            assertTrue(textViews(dialog.window!!.decorView).any { it.startsWith("Received") })
        }
    }
}
