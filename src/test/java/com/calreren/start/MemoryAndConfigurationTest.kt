package com.calreren.start

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Q6 (stubs/backend/device-callbacks): the memory and configuration callbacks that the SDK registers on the
 * application only log: after a low-memory warning, a critical trim and a configuration change the start scene still
 * comes from the cache when it is shown again. The main activity handles a turn to landscape itself: it is not made
 * anew, and its scenes still show.
 */
@RunWith(RobolectricTestRunner::class)
class MemoryAndConfigurationTest {
    @Test
    fun memoryWarningsReleaseNothingAndTheActivityKeepsItsScenesOnATurn() {
        runActivity(File("stubs/backend/device-callbacks")) { stub, controller ->
            val view = controller.get().window.decorView
            awaitShowing(view, "Greeting Hello")
            fun fetches() = stub.requests.count { it.path == "/v2/scene/start" }
            fun visitOtherAndBack() {
                tap(view, "Other")
                awaitShowing(view, "Other scene")
                tap(view, "Back")
                awaitShowing(view, "Greeting Hello")
            }
            val app = controller.get().application
            app.onLowMemory()
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
            app.onConfigurationChanged(Configuration(app.resources.configuration))
            visitOtherAndBack()
            assertEquals(1, fetches())

            val activity = controller.get()
            controller.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
            assertSame(activity, controller.get())
            assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.resources.configuration.orientation)
            visitOtherAndBack()
        }
    }
}
