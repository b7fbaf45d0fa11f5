package com.calreren.start

import android.bluetooth.BluetoothAdapter
import com.calreren.PropertyConfig
import com.calreren.android.AppComponents
import com.calreren.app.DeviceOrderApplication
import com.calreren.sdk.infra.JGOAggregateExtension
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The app as a property build that turns Oasis on (its config's supportOasis). */
class OasisApplication : DeviceOrderApplication() {
    override fun onCreate() {
        PropertyConfig.PROP_CONFIG["supportOasis"] = "true"
        super.onCreate()
    }
}

/**
 * M2 (stubs/backend/oasis): on a property with supportOasis the extension chain ends with the Oasis mobile
 * extension, which publishes oasis_supported and oasis_status. OASIS_PAIR without a code does nothing; with a code it
 * posts connect_pairdevice to OASIS_API_URL (the stand-in's Oasis server), and the session it opens is connected, its id
 * and device data published, and polled until the casino ends it; a code the server refuses fails; an action's
 * submitUrl wins over OASIS_API_URL for the whole session, which OASIS_DISCONNECT ends (connect_endsession).
 * OASIS_CONNECT asks for the Bluetooth permission (refused, it stops) and, with Bluetooth on, scans: the scan stops at
 * the service UUID, which util.LongDecoder does not decode, and the code's own catch ends it as a failed scan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OasisApplication::class)
class OasisTest {
    @Test
    fun pairingWithACodeRunsTheSessionAndTheScanStopsAtTheUuid() {
        runApp(File("stubs/backend/oasis")) { backend, activity ->
            val view = activity.window.decorView
            val app = RuntimeEnvironment.getApplication()
            fun oasis(action: String) = backend.requests.filter { it.path.startsWith("/oasis") && it.fields["action"] == action }
            assertEquals("com.calreren.sdk.integration.oasis.JGOOasisMobileExtension",
                (AppComponents.instance.infra.webBridge as JGOAggregateExtension).extensions.last()::class.java.name)
            awaitShowing(view, "Oasis inactive supported true")
            tap(view, "Pair without a code")
            awaitShowing(view, "Done nocode")
            assertEquals(emptyList<Any>(), oasis("connect_pairdevice"))

            tap(view, "Pair 4321")
            awaitShowing(view, "Oasis connected supported true")
            awaitShowing(view, "Session oasis-1 at Slot 12")
            assertEquals("/oasis" to "4321", oasis("connect_pairdevice").single().let { it.path to it.fields["pairingcode"] })
            awaitValue { oasis("connect_getcurrentsessioninfo").firstOrNull() }
            backend.endOasisSession("oasis-1")
            awaitShowing(view, "Oasis ended supported true")

            tap(view, "Pair 9999")
            awaitShowing(view, "Oasis failed supported true")
            assertEquals(mapOf("oasis-1" to true), backend.oasisSessionsHeld)

            tap(view, "Pair 5678 at the table")
            awaitShowing(view, "Session oasis-2 at Table 3")
            assertEquals("3", oasis("connect_pairdevice").last().fields["seat"])
            awaitValue { oasis("connect_getcurrentsessioninfo").lastOrNull()?.takeIf { it.fields["sessionID"] == "oasis-2" } }
            tap(view, "Disconnect")
            awaitShowing(view, "Oasis disconnected supported true")
            assertEquals(listOf("/oasis/table"), oasis("connect_endsession").map { it.path })
            assertTrue(oasis("connect_getcurrentsessioninfo").filter { it.fields["sessionID"] == "oasis-2" }.all { it.path == "/oasis/table" })
            assertEquals(mapOf("oasis-1" to true, "oasis-2" to true), backend.oasisSessionsHeld)

            // OASIS_CONNECT: the Bluetooth permission refused, then granted with Bluetooth on.
            grantLocation(app)
            tap(view, "Connect")
            refuseNearbyDevices(activity)
            awaitShowing(view, "Done connect")
            assertTrue("Oasis disconnected supported true" in shownTexts(view))
            grantNearbyDevices(app)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            tap(view, "Connect again")
            awaitShowing(view, "Oasis failed supported true")
            assertEquals(3, oasis("connect_pairdevice").size)
        }
    }
}
