package com.calreren.start

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.keypr.sdk.KeyprSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Taps [text] and gives the dialog it brings, the next after those shown before. */
internal fun Activity.dialogOnTap(text: String): AlertDialog {
    val shown = ShadowDialog.getShownDialogs().size
    tap(window.decorView, text)
    return awaitValue { ShadowDialog.getShownDialogs().takeIf { it.size > shown }?.last() as AlertDialog? }
}

/** Answers [dialog] with [button] and gives the texts of the message that brings, which it closes. */
private fun nextDialog(dialog: AlertDialog, button: Int): List<String> {
    val shown = ShadowDialog.getShownDialogs().size
    dialog.getButton(button).performClick()
    return closed(awaitValue { ShadowDialog.getShownDialogs().takeIf { it.size > shown }?.last() as AlertDialog? })
}

/** The texts of [message], which its OK then closes. */
private fun closed(message: AlertDialog) = dialogTexts().also { message.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }

/**
 * M8 from the start, on stubs/backend/keypr and the Keypr SDK stand-in: the loaded JGOKeyprAndroidExtension
 * sets up the scene's key (a blank id sets up none), checks its stay in, opens its door (another key is refused and
 * opens nothing), asks for its folio by email once confirmed (declined, nothing is asked; without an email and an
 * account email the user is told; a key the SDK doesn't know gives the error message) and checks the stay out.
 */
@RunWith(RobolectricTestRunner::class)
class KeyprTest {
    @Test
    fun theKeyOfTheStayIsSetUpOpensAndGetsItsFolio() {
        runApp(File("stubs/backend/keypr")) { _, activity ->
            val view = activity.window.decorView
            fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tap(view, "Set up no key")
            idle()
            assertTrue(KeyprSdk.keys.isEmpty())
            tap(view, "Set up key")
            val key = awaitValue { KeyprSdk.keys["R101"] }
            tap(view, "Check in")
            awaitValue { key.checkedIn.takeIf { it } }
            tap(view, "Unlock")
            awaitValue { (key.unlocks == 1).takeIf { it } }
            tap(view, "Unlock other")
            idle()
            assertEquals(1, key.unlocks)

            val declined = activity.dialogOnTap("Folio")
            assertTrue("Request a copy of your folio to be emailed to ann@example.test?" in dialogTexts())
            declined.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            idle()
            assertTrue(KeyprSdk.folioRequests.isEmpty())
            val confirmed = activity.dialogOnTap("Folio")
            assertTrue("Folio Requested" in nextDialog(confirmed, AlertDialog.BUTTON_POSITIVE))
            assertEquals(listOf("R101" to "ann@example.test"), KeyprSdk.folioRequests.toList())

            assertTrue("Missing Email Address" in closed(activity.dialogOnTap("Folio to account")))
            KeyprSdk.accountEmail = "guest@example.test"
            val toAccount = activity.dialogOnTap("Folio to account")
            assertTrue("Request a copy of your folio to be emailed to guest@example.test?" in dialogTexts())
            nextDialog(toAccount, AlertDialog.BUTTON_POSITIVE)
            assertEquals("R101" to "guest@example.test", KeyprSdk.folioRequests.last())

            val unknown = activity.dialogOnTap("Folio other")
            assertTrue("Error Requesting Folio" in nextDialog(unknown, AlertDialog.BUTTON_POSITIVE))
            assertEquals(2, KeyprSdk.folioRequests.size)

            tap(view, "Check out")
            assertTrue(awaitValue { key.checkedOut.takeIf { it } })
        }
    }
}
