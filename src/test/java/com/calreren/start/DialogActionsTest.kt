package com.calreren.start

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Taps the button [text] of the scene and gives the dialog that it brings (a new one, after [shown]). */
private fun Activity.dialogOf(text: String, shown: Int = ShadowDialog.getShownDialogs().size): AlertDialog = pickerOf(text, shown)

/** As [dialogOf], for the platform's dialogs (the date and time pickers). */
private fun <T : Dialog> Activity.pickerOf(text: String, shown: Int = ShadowDialog.getShownDialogs().size): T {
    tap(window.decorView, text)
    @Suppress("UNCHECKED_CAST")
    return awaitValue { ShadowDialog.getShownDialogs().takeIf { it.size > shown }?.last() as T? }
}

/** Waits until the scene's bound text shows the greeting [value]. */
private fun Activity.awaitGreeting(value: String) = assertTrue(awaitValue { nodeShowing(window.decorView, "Greeting $value") } != null)

/**
 * G7 and G8 from the start, on the buttons of stubs/backend/dialogs: SHOW_MESSAGE with its OK text, its follow-up
 * after OK, a delayed one and a blank one (nothing shows); SHOW_ERROR_MESSAGE; the press confirmation with its
 * labels (deny runs nothing, confirm runs the press action); SELECT_ITEM's picked value back in a variable, and
 * with no options an empty picker whose cancel goes on with the list; PICK_DATE's date picker seeded from its target
 * box and bounded, the date set on it written in the format given to its default box, an unreadable target seeding
 * it with today moved into its (swapped) bounds and a cancel writing nothing, and its time picker writing the time
 * set; SHOW_SPINNER's overlay.
 */
@RunWith(RobolectricTestRunner::class)
class DialogActionsTest {
    @Test
    fun theDialogActionsShowTheirDialogsAndGiveTheirAnswers() {
        runApp(File("stubs/backend/dialogs")) { _, activity ->
            val message = activity.dialogOf("Message")
            assertTrue("Hello there" in dialogTexts())
            assertEquals("Got it", message.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
            assertEquals(null, nodeShowing(activity.window.decorView, "Greeting after message"))
            message.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            activity.awaitGreeting("after message")

            val before = ShadowDialog.getShownDialogs().size
            tap(activity.window.decorView, "Empty")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val error = activity.dialogOf("Error", before)
            assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
            assertTrue("Something failed" in dialogTexts())
            error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            activity.dialogOf("Later")
            assertTrue("Shown later" in dialogTexts())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            val deny = activity.dialogOf("Confirm")
            assertTrue("Sure?" in dialogTexts())
            assertEquals("Do it", deny.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
            assertEquals("Keep", deny.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
            deny.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            activity.dialogOf("Confirm").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            activity.awaitGreeting("confirmed")

            val picker = activity.dialogOf("Pick")
            assertEquals(listOf("Red", "Green", "Blue"), (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() })
            shadowOf(picker.listView).performItemClick(1)
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            activity.awaitGreeting("g")

            val empty = activity.dialogOf("Pick none")
            assertEquals(0, empty.listView.adapter.count)
            empty.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            activity.awaitGreeting("no options")

            val day = activity.pickerOf<DatePickerDialog>("Pick day")
            assertEquals(listOf(2026, 4, 20), day.datePicker.run { listOf(year, month, dayOfMonth) })
            assertTrue(day.datePicker.minDate < day.datePicker.maxDate)
            day.updateDate(2027, 2, 14)
            day.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(awaitValue { nodeShowing(activity.window.decorView, "14.03.2027") } != null)

            val bounded = activity.pickerOf<DatePickerDialog>("Pick bounded")
            assertEquals(listOf(2031, 0, 1), bounded.datePicker.run { listOf(year, month, dayOfMonth) })
            bounded.cancel()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(nodeShowing(activity.window.decorView, "14.03.2027") != null)

            val time = activity.pickerOf<TimePickerDialog>("Pick time")
            time.updateTime(9, 45)
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(awaitValue { nodeShowing(activity.window.decorView, "09:45") } != null)

            // The overlay shows its progress indicator; AppViewModel hands on only whether it shows, not the label.
            fun spinning() = semanticsNodes(activity.window.decorView).any { SemanticsProperties.ProgressBarRangeInfo in it.config }
            assertFalse(spinning())
            tap(activity.window.decorView, "Spinner")
            assertTrue(awaitValue { spinning().takeIf { it } })
        }
    }
}
