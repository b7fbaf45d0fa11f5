package com.calreren.start

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A copy of stubs/backend/expiry, whose start scene a test rewrites. */
fun expiryFolder(): File = java.nio.file.Files.createTempDirectory("expiry").toFile().also { File("stubs/backend/expiry").copyRecursively(it) }

/**
 * D3, the scene TTL (stubs/backend/expiry): once the shown scene's ttl (1 s) has passed, the expiration monitor
 * fetches it again from the backend and its new content shows, but not while the app is away (stopped): the scene
 * that expired meanwhile is fetched on the return; a scene fetched with a day's ttl is not fetched again.
 */
@RunWith(RobolectricTestRunner::class)
class ExpiryTest {
    @Test
    fun anExpiredSceneIsFetchedAgainAndOneWithALongTtlIsNot() {
        val folder = expiryFolder()
        val scene = File(folder, "scenes/start.json")
        runActivity(folder) { stub, controller ->
            fun shown() = shownTexts(controller.get().window.decorView)
            fun fetches() = stub.requests.count { it.path == "/v2/scene/start" }
            // 8 s, on the clocks that the monitor's waits and the ttl read: the monitor scans at least once more.
            fun waitEightSeconds() = repeat(80) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
            awaitValue { shown().takeIf { "Fetched once" in it } }
            scene.writeText(scene.readText().replace("Fetched once", "Fetched again"))
            // Away, the scene that expires is not fetched; back, it is.
            controller.pause().stop()
            val away = fetches()
            waitEightSeconds()
            assertEquals(away, fetches())
            controller.start().resume()
            awaitValue { shown().takeIf { "Fetched again" in it } }
            // The next fetch brings a day's ttl: from then on the scene is kept.
            scene.writeText(scene.readText().replace("Fetched again", "Kept for a day").replace("\"ttl\":1,", "\"ttl\":86400,"))
            awaitValue { shown().takeIf { "Kept for a day" in it } }
            val kept = fetches()
            scene.writeText(scene.readText().replace("Kept for a day", "Never fetched"))
            waitEightSeconds()
            assertEquals(kept, fetches())
            assertTrue("Kept for a day" in shown())
        }
    }
}
