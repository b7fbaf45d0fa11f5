package com.calreren.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * README's start command: the app that the manifest names starts under Robolectric against the
 * stand-in backend serving the folder given as -Dscenes (stubs/backend/example by default), opens
 * JGOMainActivity, prints the text the screen shows and writes the screen to -Dscreenshot
 * (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenTest {
    @Test
    fun startShowsTheStartScenesTextAndFetchesItsImage() {
        ShadowLog.stream = System.out
        // Frames run only as the test moves the clock, so the loading indicator's endless
        // animation doesn't keep the main looper busy forever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val stub = BackendStub.start(File(System.getProperty("scenes") ?: "stubs/backend/example"))
        try {
            AppComponents.instance.infra.persistentStore.jpSettingsServer = stub.baseUrl
            val activity = Robolectric.buildActivity(JGOMainActivity::class.java).setup().get()
            var texts = emptyList<String>()
            val deadline = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < deadline && texts.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
                texts = texts(activity.window.decorView)
            }
            println("SCREEN TEXT: $texts")
            val paths = stub.requests.map { it.path }
            println("REQUESTS: $paths")
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(System.getProperty("screenshot") ?: "target/start-screen.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            if (System.getProperty("scenes") == null) {
                assertTrue(paths.containsAll(listOf("/v2/startup", "/v2/scene/start", "/files/logo.png")))
                assertEquals(listOf("Hello"), texts)
            }
        } finally {
            stub.stop()
        }
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
