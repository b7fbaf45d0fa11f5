package com.calreren.start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/*
 * A9 on the scene in stubs/backend/locale: startup offers en-US, de and fr-FR, the scene shows the locale
 * variables and fmtTxt's message 'hello', whose texts the stand-in answers from messages/<locale>.json, and 'nope',
 * which none holds.
 */

/**
 * The device's en-US is offered as it is: the locale variables read en-US, en and US, and the message comes from
 * /v2/localeMessages in English. A message key the answer lacks fails fmtTxt (the evaluator reports it) and reads null.
 * SET_VARIABLE on locale picks the best offered match, fr-FR for fr-CA, and en-US, the first offered, for ja-JP, which
 * none matches; language_code is reserved and stays.
 * When the device turns to de-AT and the app comes back, the resume itself matches the locale anew to de (country-less)
 * and the message is fetched again in German; startup, fetched again, answers 3 s late here and has no part in it.
 */
@RunWith(RobolectricTestRunner::class)
class LocaleTest {
    @Test
    fun theDeviceLocaleIsMatchedAndItsMessagesShow() {
        runActivity(File("stubs/backend/locale"), slowPath = "/v2/startup") { backend, controller ->
            val view = controller.get().window.decorView
            fun showing(text: String) = try {
                awaitShowing(view, text)
            } catch (e: Throwable) {
                throw AssertionError("$text not in ${shownTexts(view)}; " + backend.requests.map { it.path + " " + it.headers["x-locale"] }, e)
            }
            fun asked() = backend.requests.filter { it.path == "/v2/localeMessages" }.map { it.headers["x-locale"] }
            showing("Locale en-US")
            showing("Language en")
            showing("Country [US]")
            showing("Hi Hello Ana")
            assertTrue("en-US" in asked())
            showing("Missing null")
            tap(view, "French")
            showing("Locale fr-FR")
            showing("Hi Bonjour Ana")
            tap(view, "Japanese")
            showing("Locale en-US")
            showing("Hi Hello Ana")
            tap(view, "Reserved")
            repeat(2) { Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle() }
            assertTrue("Language en" in shownTexts(view))

            RuntimeEnvironment.setQualifiers("de-rAT")
            controller.pause().stop().start().resume()
            showing("Locale de")
            showing("Country []")
            showing("Hi Hallo Ana")
            assertEquals("de", asked().last())
            // The German messages were asked before the stand-in saw startup again (the slow path passes it on 3 s late).
            val german = backend.requests.indexOfFirst { it.path == "/v2/localeMessages" && it.headers["x-locale"] == "de" }
            assertEquals(1, backend.requests.take(german).count { it.path == "/v2/startup" })
        }
    }
}
