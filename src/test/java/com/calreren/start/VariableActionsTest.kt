package com.calreren.start

import android.app.Activity
import android.os.Looper
import com.calreren.android.AppComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/*
 * Variable and state actions (G13) and the animations (G15), each pressed on a text of the scene in
 * stubs/backend/variables-actions.
 */

private val folder = File("stubs/backend/variables-actions")

/** What the screen shows now. */
private fun shown(activity: Activity) = shownTexts(activity.window.decorView)

/** Runs the main looper for [millis] of real time, each step moving the clock by as much. */
private fun idle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

/**
 * G13: SET_VARIABLE's value shows in the text bound to the variable, one with no name or for a scene variable that
 * the scene lacks sets nothing; INVOKE_HANDLER runs the press handler of the box it names; a SET_VARIABLE after a
 * DELAY of 2 s in an INVOKE_ACTIONS list shows only once the delay has passed; SET_LAYER_PROPERTY changes a text on
 * screen; MARK_CONTENT_READ marks the content it names read and unread, and with no content id marks nothing. G0: in
 * an INVOKE_ACTIONS list, a SET_VARIABLE whose value reads a box that doesn't exist fails and the list goes on to set
 * the startup's NUMBER and STRING variables and a list; after such a SET_VARIABLE alone the next press runs.
 */
@RunWith(RobolectricTestRunner::class)
class VariableActionsTest {
    @Test
    fun theVariableActionsChangeWhatTheScreenShows() {
        runApp(folder) { _, activity ->
            val view = activity.window.decorView
            fun showing(text: String) = awaitShowing(view, text)
            showing("Sound true")
            tap(view, "Nameless")
            tap(view, "Scene")
            idle(500)
            assertTrue("Sound true" in shown(activity))
            tap(view, "Mute")
            showing("Sound false")
            tap(view, "Invoke")
            showing("Sound true")
            tap(view, "Later")
            idle(1000)
            assertTrue("Sound true" in shown(activity))
            showing("Sound false")
            tap(view, "Relabel")
            showing("Relabelled")
            assertFalse("Label" in shown(activity))
            val monitor = AppComponents.instance.infra.variableMonitor
            fun read() = monitor.readContentIds.map { it.value }
            tap(view, "No id")
            tap(view, "Read")
            assertEquals(listOf("article-7"), awaitValue { read().takeIf { it.isNotEmpty() } })
            tap(view, "Unread")
            assertTrue(awaitValue { read().isEmpty().takeIf { it } })
            tap(view, "Slip")
            showing("""Set 7 soon ["Ivy","Jo"]""")
            tap(view, "Bad")
            tap(view, "Unmute")
            showing("Sound true")
        }
    }
}

/**
 * G15: ANIMATE takes a text's width from 100 to 200 in 500 ms; EXPANDO closes another text's width to nothing in its
 * 500 ms and opens it again to the width its model gives, and with no behaviour toggles it closed and open, each read
 * from the screen once the animation's time has passed.
 */
@RunWith(RobolectricTestRunner::class)
class AnimateActionsTest {
    @Test
    fun theAnimationsBringTheBoxesToTheirTargets() {
        runApp(folder) { _, activity ->
            val view = activity.window.decorView
            fun bounds(text: String) = nodeShowing(view, text)?.boundsInRoot
            val width = awaitValue { bounds("Bar")?.width }
            tap(view, "Grow")
            idle(1000)
            assertEquals(2 * width, bounds("Bar")!!.width, 1f)
            assertEquals(width, bounds("Panel")!!.width, 1f)
            fun panel(action: String): Float {
                tap(view, action)
                idle(1000)
                return bounds("Panel")?.width ?: 0f
            }
            assertEquals(0f, panel("Close"), 0.5f)
            assertEquals(width, panel("Open"), 1f)
            assertEquals(0f, panel("Toggle"), 0.5f)
            assertEquals(width, panel("Toggle"), 1f)
        }
    }
}
