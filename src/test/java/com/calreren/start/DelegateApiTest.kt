package com.calreren.start

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.OnErrorCallback
import com.calreren.android.AppComponents
import com.calreren.sdk.JGOSDKDataType
import com.calreren.sdk.JGOSDKEvent
import com.calreren.sdk.android.JGOApplication
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.util.Observer
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Calls on the delegate that the app built at its start (B2-B5, B7): the host's observer gets the data that
 * getCalrerenData looks up (the session key, or the code's error when there is none), which the app's own callback
 * (A2) parses without an error; setExtraData's map comes back from getExtraData as JSON, and a null map keeps it;
 * logReport puts its event on the report queue with its data, and a name that is no report type throws; a Firebase
 * token handed on (B7) is stored and the app's channel made.
 */
@RunWith(RobolectricTestRunner::class)
class DelegateApiTest {
    @Test
    fun theDelegatesCallsDoWhatTheySay() {
        val delegate = ApplicationProvider.getApplicationContext<JGOApplication>().jgoSDKDelegate
        val events = CopyOnWriteArrayList<JGOSDKEvent>()
        delegate.addObserver(Observer { events += it })
        runApp(File("stubs/backend/navigation")) { _, _ ->
            val store = AppComponents.instance.infra.persistentStore
            fun data(count: Int) = awaitValue { events.filter { it.type == "jgo_get_data" }.getOrNull(count - 1) }.data!!
            val reported = CopyOnWriteArrayList<Throwable>()
            Bugsnag.getClient().addOnError(OnErrorCallback { reported += it.originalError!!; true })
            delegate.getCalrerenData(JGOSDKDataType.SESSION_KEY)
            assertTrue(data(1).contains("\"error\":\"no session key available\""))
            store.sessionKey = "key-77"
            delegate.getCalrerenData(JGOSDKDataType.SESSION_KEY)
            assertTrue(data(2).contains("\"session_key\":\"key-77\""))
            assertTrue(reported.none { it is JSONException })

            delegate.setExtraData(mapOf("tier" to "gold", "points" to 12))
            delegate.setExtraData(null)
            assertEquals("""{"tier":"gold","points":12}""", delegate.getExtraData())

            val queued = queuedReports()
            delegate.logReport("TRACK_EVENT", "host event", hashMapOf("where" to "lobby"))
            val report = awaitValue { synchronized(queued) { queued.firstOrNull { it.event == JGOReportEventType.TRACK_EVENT } } }
            assertEquals("host event", report.description)
            assertEquals("lobby", report.optionalEntries?.get("where"))
            assertThrows(IllegalArgumentException::class.java) { delegate.logReport("NO_SUCH_TYPE", "x", hashMapOf()) }

            // B7: a host's own Firebase service hands a new token on; it is stored and the app's channel made.
            val notifications = ApplicationProvider.getApplicationContext<JGOApplication>().getSystemService(NotificationManager::class.java)!!
            assertTrue(notifications.notificationChannels.isEmpty())
            delegate.onNewTokenFirebase("token-5")
            assertEquals("token-5", awaitValue { store.pushToken })
            assertTrue(notifications.notificationChannels.isNotEmpty())
        }
    }
}
