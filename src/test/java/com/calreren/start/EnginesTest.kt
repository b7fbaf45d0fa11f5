package com.calreren.start

import com.calreren.android.AppComponents
import com.calreren.sdk.infra.JGOAggregateExtension
import com.calreren.sdk.openkey.JGOOpenKeyExtension
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * M24 (stubs/backend/engines): COCOS2D is the action factory's own runner, which does nothing (the next
 * screen is Unity's); UNITY and OPENKEY_UNLOCK reach the stand-ins of the Unity and OpenKey modules that the loader
 * loads by their names: the Unity player opens, and the lock is unlocked once each press.
 */
@RunWith(RobolectricTestRunner::class)
class EnginesTest {
    @Test
    fun theEngineActionsReachTheirModules() {
        runApp(File("stubs/backend/engines")) { _, activity ->
            val view = activity.window.decorView
            tap(view, "Cocos game")
            tap(view, "Unity game")
            assertEquals(UnityPlayerActivity::class.java.name, awaitValue { shadowOf(activity).nextStartedActivity }.component!!.className)
            val openKey = (AppComponents.instance.infra.webBridge as JGOAggregateExtension).extensions.filterIsInstance<JGOOpenKeyExtension>().single()
            repeat(2) { tap(view, "Unlock room") }
            assertEquals(2, awaitValue { openKey.unlocks.takeIf { it == 2 } })
        }
    }
}
