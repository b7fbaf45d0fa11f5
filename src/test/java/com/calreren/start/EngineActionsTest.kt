package com.calreren.start

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import com.calreren.android.AppComponents
import com.calreren.sdk.report.JGOReportEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/**
 * G0, G1, G17, G18 (stubs/backend/engine): REPLACE_PARENT_SCENE pressed in an include box's scene replaces that scene
 * in place; an INVOKE_ACTIONS list runs its actions in order, each after the one
 * before has finished (the third reads what the first set); a middle REPLACE_PARENT_SCENE with no scene goes its
 * own way (it shows nothing) and a middle action of a type the code rejects is dropped, and the rest of the list
 * runs. REPLACE_PARENT_SCENE from a root scene shows its scene; REFRESH_SCENE makes the next visit fetch the scene
 * anew (a plain visit shows the stored one); TRACK_EVENT's event reaches the report queue with its data; LOGOUT reports
 * itself, clears the session key, shows its message and scene and keeps the variables set in the app (its soft
 * clear), and one with no scene (a missing argument) clears all and shows no scene.
 */
@RunWith(RobolectricTestRunner::class)
class EngineActionsTest {
    @Test
    fun actionsRunFromTheirButtons() {
        val folder = Files.createTempDirectory("engine").toFile()
        File("stubs/backend/engine").copyRecursively(folder)
        runApp(folder) { stub, activity ->
            val view = activity.window.decorView
            fun shown() = shownTexts(view)
            // [text] shows, once the start scene has gone.
            fun see(text: String) = assertTrue(awaitValue { shown().takeIf { text in it && "Run list" !in it } }.isNotEmpty())
            // Back to the start scene, once the scene left is gone.
            fun back(left: String) {
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                awaitValue { shown().takeIf { "Run list" in it && left !in it } }
            }
            val infra = AppComponents.instance.infra
            // The report queue, read as its uploader would: what SdkReporter publishes on it.
            val queued = queuedReports()
            fun reported(type: JGOReportEventType) = synchronized(queued) { queued.filter { it.event == type } }

            // Pressed in the include box's scene, REPLACE_PARENT_SCENE puts its scene in that include box, in place (the
            // press goes to the innermost box that takes it, as a touch does: the include box's frame holds its text too).
            awaitValue { nodeShowing(view, "Up") }
            semanticsNodes(view).last { texts(it) == listOf("Up") && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            assertTrue("Run list" in awaitValue { shown().takeIf { "Lower scene" in it && "Up" !in it } })

            tap(view, "Run list")
            see("Trail ac, mark null")
            back("Trail ac, mark null")
            tap(view, "Run rejected")
            see("Trail ac, mark xz")
            back("Trail ac, mark xz")

            tap(view, "Parent")
            see("Parent scene")
            back("Parent scene")
            tap(view, "News")
            see("News 1")
            back("News 1")
            File(folder, "scenes/news.json").writeText(File(folder, "scenes/news.json").readText().replace("News 1", "News 2"))
            tap(view, "News")
            see("News 1")
            back("News 1")
            tap(view, "Refresh news")
            see("News 2")
            back("News 2")

            tap(view, "Track")
            val event = awaitValue { reported(JGOReportEventType.TRACK_EVENT).firstOrNull() }
            assertEquals("opened", event.description)
            assertEquals(mapOf("eventData" to """{"where":"start"}"""), event.optionalEntries)

            infra.persistentStore.sessionKey = "session-1"
            tap(view, "Log out")
            assertTrue("Bye" in dialogTexts())
            see("Logged out")
            assertNull(infra.persistentStore.sessionKey)
            assertEquals(1, reported(JGOReportEventType.LOGOUT).size)
            // The soft clear refreshes the server's variables and keeps those set in the app.
            assertTrue("Trail ac, mark xz" in shown())
            val scenes = stub.requests.count { it.path.startsWith("/v2/scene/") }
            tap(view, "Log out again")
            awaitValue { reported(JGOReportEventType.LOGOUT).takeIf { it.size == 2 } }
            assertTrue("Logged out" in shown())
            assertEquals(scenes, stub.requests.count { it.path.startsWith("/v2/scene/") })
        }
    }
}
