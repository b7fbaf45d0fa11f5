package com.calreren.start

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.app.Dialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * H2 (stubs/backend/form-rules): a form's text fields keep to their validators (length, value range, required and
 * allowed characters, a regex, a field that must match another); an invalid form shows each failing field with its
 * rules' messages on their own lines and posts nothing, a valid one posts, with its slider's value.
 */
@RunWith(RobolectricTestRunner::class)
class FormRulesTest {
    @Test
    fun anInvalidFormShowsItsRulesAndAValidOnePosts() {
        runApp(File("stubs/backend/form-rules")) { stub, activity ->
            // Nothing typed: the empty code is too short and lacks a digit, the empty age is out of range and off format.
            val first = submit(activity, null)
            assertTrue(first.contains("Must be between 4 to 6 characters."))
            assertTrue(first.contains("Value must be between 18.0 and 99.0."))
            assertTrue(first.contains("Must match the given format."))
            assertTrue(first.contains("Requires one or more numbers."))
            assertTrue(!first.contains("PINs must match") && !first.contains("May only include"))
            assertTrue(!first.contains("<br/>"))
            // A too short code of characters it does not allow, an age under the range and a PIN that does not match.
            type(activity, "ab1", "17", "1234", "1243")
            val second = submit(activity, closeDialog())
            assertTrue(second.contains("Must be between 4 to 6 characters."))
            assertTrue(second.contains("May only include"))
            assertTrue(second.contains("Value must be between 18.0 and 99.0."))
            assertTrue(second.contains("PINs must match"))
            assertTrue(!second.contains("Requires one or more") && !second.contains("Must match the given format."))
            assertTrue(stub.submissions.isEmpty())
            closeDialog()
            // All valid, and the slider moved to the middle of its range: the form posts.
            type(activity, "AB12", "42", "1234", "1234")
            awaitValue { semanticsNodes(activity.window.decorView).firstOrNull { SemanticsActions.SetProgress in it.config } }
                .config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
            tap(activity.window.decorView, "Send")
            val submission = awaitValue { stub.submissions.firstOrNull() }
            assertEquals(JsonPrimitive("AB12"), submission.fields["code"])
            assertEquals(JsonPrimitive("42"), submission.fields["age"])
            assertEquals(JsonPrimitive("5"), submission.fields["level"])
        }
    }
}

/** Types the texts into the form's text fields, in their order. */
private fun type(activity: Activity, vararg texts: String) {
    val fields = awaitValue {
        semanticsNodes(activity.window.decorView).filter { SemanticsActions.SetText in it.config }.takeIf { it.size == texts.size }
    }
    fields.zip(texts).forEach { (field, text) -> field.config[SemanticsActions.SetText].action!!(AnnotatedString(text)) }
}

/** Closes the dialog shown, which lets the action queue go on, and gives it. */
private fun closeDialog(): Dialog = (ShadowDialog.getLatestDialog() as AlertDialog).apply {
    getButton(AlertDialog.BUTTON_POSITIVE).performClick()
}

/** Taps Send and gives the text of the dialog that follows [shown]. */
private fun submit(activity: Activity, shown: Dialog?): String {
    tap(activity.window.decorView, "Send")
    awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it !== shown } }
    return dialogTexts().joinToString("\n")
}
