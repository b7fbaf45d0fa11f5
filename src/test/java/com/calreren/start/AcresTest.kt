package com.calreren.start

import com.acres.system.AcresSystem
import com.acres.system.AcresSystem.CardIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * M4 (stubs/backend/acres): the ACRES actions reach the extension the chain loads by name. A card-in opens
 * the link to the ACRES system and sends the card's uid and track; a track other than 1 or 2, or a blank uid, is
 * logged and sends nothing; a disconnect closes the link and a connect opens it again.
 */
@RunWith(RobolectricTestRunner::class)
class AcresTest {
    @Test
    fun aCardInOpensTheLinkAndSendsTheCard() {
        runApp(File("stubs/backend/acres")) { _, activity ->
            val view = activity.window.decorView
            fun connected(expected: Boolean) = awaitValue { AcresSystem.connected.takeIf { it == expected } }
            tap(view, "Track 3")
            tap(view, "No card")
            tap(view, "Card in")
            assertEquals(listOf(CardIn("card-77", 2)), awaitValue { AcresSystem.cardIns.toList().takeIf { it.isNotEmpty() } })
            connected(true)
            tap(view, "Disconnect")
            connected(false)
            tap(view, "Connect")
            connected(true)
            assertEquals(1, AcresSystem.cardIns.size)
        }
    }
}
