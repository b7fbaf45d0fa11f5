package com.calreren.start

import com.medallia.digital.mobilesdk.MedalliaDigital
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * M19 (stubs/backend/medallia): MEDALLIA_SHOW_FORM shows the scene's survey through Medallia; without a
 * survey id the action stops before Medallia, and Medallia refuses a blank one.
 */
@RunWith(RobolectricTestRunner::class)
class MedalliaTest {
    @Test
    fun theScenesSurveysAreShown() {
        runApp(File("stubs/backend/medallia")) { _, activity ->
            for (text in listOf("No survey", "Blank survey", "Stay survey", "Dining survey")) tap(activity.window.decorView, text)
            awaitValue { MedalliaDigital.shownForms.takeIf { it.size == 2 } }
            assertEquals(listOf("stay-2026", "dining"), MedalliaDigital.shownForms)
        }
    }
}
