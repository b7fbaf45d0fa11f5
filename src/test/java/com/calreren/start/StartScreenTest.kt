package com.calreren.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.calreren.android.ShutdownAwareContext
import com.calreren.sdk.actiondata.JGOProgrammaticActionItem
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.LockedMap
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.ui.tasks.TaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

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
        runApp(File(System.getProperty("scenes") ?: "stubs/backend/example")) { stub, activity ->
            var texts = emptyList<String>()
            val deadline = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < deadline && texts.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
                texts = semanticsNodes(activity.window.decorView).firstOrNull()?.let { texts(it) }.orEmpty()
            }
            println("SCREEN TEXT: $texts")
            // Pictures come after the texts: the screen settles for two seconds before it is drawn.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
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
        }
    }

    /**
     * The start scene's launch waits on the job enqueueTracked gives (JGOStartupLauncher.awaitStartupJob): an item
     * queued from another thread is taken by the tracked call's loop, so the tracked item falls to the other loop,
     * and the tracked job still ends only once its item ran.
     */
    @Test
    fun theTrackedJobEndsOnlyAfterItsActionRan() {
        val logger = JGOLogger(null, null)
        val platform = ShutdownAwareContext()
        val queue = ActionQueue(ObservableSource(), SyncState(), TaskExecutor(platform, logger), logger, platform, LockedMap())
        val action = SuspendActionRunner { _ -> Unit }
        val looper = shadowOf(Looper.getMainLooper())
        // Off the main thread, the item's drain loop is posted to the main looper.
        thread { queue.enqueue(JGOProgrammaticActionItem(null, action)) }.join()
        val tracked = queue.enqueueTracked(null, action)
        looper.idle()
        val other = queue.queue.tryReceive().getOrThrow()
        other.completion.complete(Unit)
        looper.idle()
        assertFalse(tracked.job.isCompleted)
        val own = queue.queue.tryReceive().getOrThrow()
        assertSame(tracked.item, own.item)
        own.completion.complete(Unit)
        looper.idle()
        assertTrue(tracked.job.isCompleted)
    }
}
