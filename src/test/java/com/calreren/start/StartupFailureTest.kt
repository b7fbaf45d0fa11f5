package com.calreren.start

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/**
 * The start against a backend that fails: a failing startup gets the SDK's Launch Failed prompt and its
 * retries, a missing start scene the server's error.
 */
@RunWith(RobolectricTestRunner::class)
class StartupFailureTest {
    @Test
    fun startupThatFailsAsksToTryAgainAndTriesAgain() {
        // A folder without startup.json: the stand-in answers /v2/startup with 404.
        runApp(Files.createTempDirectory("no-startup").toFile()) { stub, _ ->
            val dialog = awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }
            assertTrue(textViews(dialog.window!!.decorView).containsAll(listOf("Launch Failed", "Try again")))
            // The first failure is retried once before the dialog asks.
            assertEquals(2, stub.requests.count { it.path == "/v2/startup" })
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitValue { stub.requests.count { it.path == "/v2/startup" }.takeIf { it >= 4 } }
            // Cancel on the dialog that asks again ends the retries.
            awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== dialog && it.isShowing } }
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
    }

    @Test
    fun aMissingStartSceneShowsTheServersError() {
        runApp(backendFolder(emptyMap())) { stub, _ ->
            val dialog = awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }
            assertTrue(textViews(dialog.window!!.decorView).contains("Server error (404). Please try again later."))
            assertTrue(stub.requests.any { it.path == "/v2/scene/start" })
        }
    }
}
