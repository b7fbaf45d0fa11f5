package com.calreren.start

import com.chs.kiosk.CHSKioskService
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * M7 (stubs/backend/kiosk): the kiosk actions reach the kiosk extension the chain loads by name, whose
 * runners ask the kiosk's hardware service (the stand-in), each under a new request id, and hand its answer on as the
 * action's result: a RAR file at a URL is loaded (19 when it can't be fetched), the devices are named by type, the ID
 * scanner's readiness and the values it read from the document in it (none while it is disconnected).
 */
@RunWith(RobolectricTestRunner::class)
class KioskTest {
    @Test
    fun theKioskActionsAnswerFromItsDevices() {
        runApp(File("stubs/backend/kiosk")) { stub, activity ->
            val view = activity.window.decorView
            fun answer(button: String, shown: String) {
                tap(view, button)
                awaitShowing(view, "Kiosk $shown")
            }
            answer("Load RAR", "rar 3")
            assertEquals("RAR app build 7\n", String(CHSKioskService.files.getValue("${stub.baseUrl}/files/app.rar")))
            answer("Load missing RAR", "missing 19")
            answer("Mastercard", "mastercard 3")
            answer("Versions", "versions Kiosk, Triton host")
            answer("Scanner ready", "ready true")
            CHSKioskService.document = buildJsonObject { put("first", "Ada"); put("number", "D-12"); put("Track9", "x") }
            answer("Scan ID", "scanned Ada D-12")
            // request type and device type by their numbers, in order, with ids counting up
            assertEquals(listOf(11 to 9, 11 to 9, 13 to 19, 2 to null, 3 to 14, 5 to 14), CHSKioskService.requests.map {
                it.getValue("Type").jsonPrimitive.intOrNull to it.getValue("Data").jsonObject["DeviceType"]?.jsonPrimitive?.intOrNull
            })
            assertEquals((1..6).toList(), CHSKioskService.requests.map { it.getValue("Data").jsonObject.getValue("RequestId").jsonPrimitive.intOrNull })

            CHSKioskService.devices[14] = "ID scanner" to 21
            answer("Scanner ready", "ready false")
            answer("Scan none", "scanned null")
        }
    }
}
