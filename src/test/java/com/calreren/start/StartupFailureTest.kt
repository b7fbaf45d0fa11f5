package com.calreren.start

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calreren.android.AppComponents
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.stubs.backend.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The start against a backend that fails: a failing startup gets the SDK's Launch Failed prompt and its
 * retries, a missing start scene the server's error.
 */
@RunWith(RobolectricTestRunner::class)
class StartupFailureTest {
    @Test
    fun startupThatFailsAsksToTryAgainAndTriesAgain() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // A folder without startup.json: the stand-in answers /v2/startup with 404.
        val stub = BackendStub.start(Files.createTempDirectory("no-startup").toFile())
        try {
            AppComponents.instance.infra.persistentStore.jpSettingsServer = stub.baseUrl
            Robolectric.buildActivity(JGOMainActivity::class.java).setup()
            val dialog = awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }
            assertTrue(textViews(dialog.window!!.decorView).containsAll(listOf("Launch Failed", "Try again")))
            // The first failure is retried once before the dialog asks.
            assertEquals(2, stub.requests.count { it.path == "/v2/startup" })
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitValue { stub.requests.count { it.path == "/v2/startup" }.takeIf { it >= 4 } }
            // Cancel on the dialog that asks again ends the retries.
            awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== dialog && it.isShowing } }
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        } finally {
            stub.stop()
        }
    }

    @Test
    fun aMissingStartSceneShowsTheServersError() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val folder = Files.createTempDirectory("no-scene").toFile()
        File("stubs/backend/example/startup.json").copyTo(File(folder, "startup.json"))
        val stub = BackendStub.start(folder)
        try {
            AppComponents.instance.infra.persistentStore.jpSettingsServer = stub.baseUrl
            Robolectric.buildActivity(JGOMainActivity::class.java).setup()
            val dialog = awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }
            assertTrue(textViews(dialog.window!!.decorView).contains("Server error (404). Please try again later."))
            assertTrue(stub.requests.any { it.path == "/v2/scene/start" })
        } finally {
            stub.stop()
        }
    }

    /** Runs the main looper until [value] gives non-null, for up to a minute (a slow machine runs the start slowly). */
    private fun <T : Any> awaitValue(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return value()!!
    }

    private fun textViews(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
