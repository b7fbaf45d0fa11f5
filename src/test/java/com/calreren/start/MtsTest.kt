package com.calreren.start

import android.bluetooth.BluetoothAdapter
import com.mts.sdk.MTSDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * M6 (stubs/backend/mts): MTS_CONNECT takes track 1 from its parameter, else from the track1 variable, and
 * the slot from its second parameter (0 without one); with no track data it asks for nothing, and with the Bluetooth
 * permission refused it stops. Granted, the loaded JGOAndroidMTSExtension writes the track to the slot of the MTS
 * device (a stand-in); a slot that holds another card's track stays as it is (the action's error); MTS_DISCONNECT frees
 * the slot its parameter names.
 */
@RunWith(RobolectricTestRunner::class)
class MtsTest {
    @Test
    fun theTrackIsWrittenToItsSlot() {
        runApp(File("stubs/backend/mts")) { _, activity ->
            val view = activity.window.decorView
            val app = RuntimeEnvironment.getApplication()
            fun done(label: String) = awaitShowing(view, "Done $label")
            tap(view, "Write no track")
            done("notrack")
            assertNull(shadowOf(activity).lastRequestedPermission)

            // Location granted (Bluetooth asks for it too), the Nearby Devices permissions refused.
            grantLocation(app)
            tap(view, "Write track to 0")
            refuseNearbyDevices(activity)
            done("param")
            assertEquals(emptyMap<Int, String>(), MTSDevice.slots.toMap())

            grantNearbyDevices(app)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            tap(view, "Write track to 0 again")
            done("again")
            tap(view, "Track 5678")
            tap(view, "Write the track to 1")
            done("variable")
            tap(view, "Write it to 0")
            done("busy")
            assertEquals(mapOf(0 to "%B1234^PLAYER/ONE^?", 1 to "%B5678^PLAYER/TWO^?"), MTSDevice.slots.toMap())

            tap(view, "Free slot 0")
            done("disconnect")
            assertEquals(mapOf(1 to "%B5678^PLAYER/TWO^?"), MTSDevice.slots.toMap())
        }
    }
}
