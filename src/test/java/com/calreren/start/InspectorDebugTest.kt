package com.calreren.start

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.OnErrorCallback
import com.calreren.android.AppComponents
import com.calreren.sdk.infra.JGOAggregateExtension
import com.calreren.sdk.inspector.NetworkRequest
import com.calreren.sdk.integration.firebase.JGOAndroidRemoteInspectorExtension
import com.calreren.sdk.report.CustomEvent
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.LoginFormMethod
import com.calreren.sdk.report.ScreenView
import com.calreren.sdk.ui.SystemBarTheme
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.ValueConverter
import com.adobe.marketing.mobile.MobileCore
import com.google.firebase.analytics.FirebaseAnalytics
import ie.imobile.extremepush.PushConnector
import com.calreren.stubs.backend.InspectorStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import property.PropertyCode
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Analytics, remote inspector and backend switch (N2, O1, O2; stubs/backend/inspector), each from the
 * app's start.
 */

private val folder = File("stubs/backend/inspector")

/** The extension context that the extension chain hands its extensions, as the remote inspector took it. */
private fun extensionContext() = (AppComponents.instance.infra.webBridge as JGOAggregateExtension).extensions
    .filterIsInstance<JGOAndroidRemoteInspectorExtension>().single().context

/** The events the app hands each analytics SDK, by SDK, kept here instead of going to the vendors' servers. */
private val handedEvents = mapOf("AppsFlyer" to CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>(), "Firebase" to CopyOnWriteArrayList())

@Implements(className = "com.appsflyer.internal.AFb1vSDK")
class AppsFlyerEvents {
    @Implementation
    fun logEvent(context: Context, name: String, values: Map<String, Any?>) { handedEvents["AppsFlyer"]!! += name to values }
}

@Implements(FirebaseAnalytics::class)
class FirebaseEvents {
    @Implementation
    fun logEvent(name: String, params: Bundle) { handedEvents["Firebase"]!! += name to params.keySet().associateWith { params.getString(it) } }
}

/**
 * N2: what the scene's actions queue on AnalyticsReporter reaches the observers that an analytics extension adds
 * through its extension context: TRACK_EVENT's event with its data (data that is no JSON object as none), and a login
 * form's success as Login(method=Form), a form without the login action as nothing; SdkReporter, the observer the app
 * adds, files the custom events as TRACK_EVENT. The reporter keeps the start scene's system bars, and each root scene
 * shown is queued as a screen view. M22: the analytics extensions the chain loaded (Firebase Analytics, AppsFlyer,
 * Braze, Adobe, Xtremepush) hand each event to their vendor's SDK, a login as "login", a scene as "screen_view" (read
 * here where the app hands them to Firebase Analytics and AppsFlyer, and to the Adobe and Xtremepush stand-ins).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppsFlyerEvents::class, FirebaseEvents::class])
class AnalyticsEventsTest {
    @Test
    fun analyticsEventsReachTheirObservers() {
        runApp(folder) { stub, activity ->
            val view = activity.window.decorView
            val analytics = extensionContext().analytics
            val events = CopyOnWriteArrayList<Any?>()
            analytics.queue.subscribe(Observer<Any?> { if (it !is ScreenView) events += it })
            val queued = queuedReports()
            awaitShowing(view, "Inspector scene")
            assertEquals(SystemBarTheme.DARK to SystemBarTheme.LIGHT, awaitValue { analytics.lastSystemBarUpdate })
            awaitValue { handedEvents["Firebase"]!!.firstOrNull() }

            tap(view, "Track")
            awaitValue { events.firstOrNull() }
            tap(view, "Track plain")
            val tracked = listOf(CustomEvent("opened", mapOf("where" to "inspector")), CustomEvent("plain", emptyMap()))
            assertEquals(tracked, awaitValue { events.toList().takeIf { it.size == 2 } })
            val reported = awaitValue { synchronized(queued) { queued.filter { it.event == JGOReportEventType.TRACK_EVENT } }.takeIf { it.size == 2 } }
            assertEquals(listOf("opened", "plain"), reported.map { it.description })

            tap(view, "Log in now")
            assertEquals(LoginFormMethod(), awaitValue { events.getOrNull(2) })
            tap(view, "Send a note")
            awaitValue { stub.submissions.getOrNull(1) }
            tap(view, "Track")
            assertEquals(tracked.first(), awaitValue { events.getOrNull(3) })
            assertEquals(1, events.count { it is LoginFormMethod })

            tap(view, "Next")
            awaitShowing(view, "Second scene")

            fun screen(name: String, id: String) = "screen_view" to mapOf("screen_name" to name, "screen_id" to id)
            val forwarded = listOf(screen("Inspector", "start"), "opened" to mapOf("where" to "inspector"), "plain" to emptyMap(),
                "login" to mapOf("method" to "Form"), "opened" to mapOf("where" to "inspector"), screen("Second", "second"))
            for (events in handedEvents.values) assertEquals(forwarded, awaitValue { events.toList().takeIf { it.size == 6 } })
            assertEquals(forwarded, MobileCore.trackedActions)
            assertEquals(forwarded.map { it.first to ValueConverter.toJsonString(it.second) }, PushConnector.mPushConnector.hitEvents)
        }
    }
}

/**
 * O1: a deep link's "inspect" parameter connects the remote inspector (a blank one connects nothing): the inspector
 * stand-in gets a channel and secret, then each request the SDK makes and its response, and its command (variables)
 * shows on the scene. The INSPECT action opens a channel of its own to the inspector the setting names; without one
 * it takes the code's own failure, reported to the error observer.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteInspectorTest {
    @Test
    fun theInspectorSeesTheRequestsAndSendsItsCommands() {
        val inspector = InspectorStub.start()
        val reported = CopyOnWriteArrayList<Throwable>()
        Bugsnag.getClient().addOnError(OnErrorCallback { reported += it.originalError!!; true })
        try {
            runActivity(folder, intent = Intent(Intent.ACTION_VIEW, Uri.parse("cjgr://open?inspect="))) { stub, controller ->
                val view = controller.get().window.decorView
                awaitShowing(view, "Inspected no")
                assertTrue(inspector.entries.isEmpty())
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cjgr://open?inspect=" + inspector.url)))
                fun entries(event: String) = inspector.entries.filter { it["event"]?.jsonPrimitive?.content == event }
                fun JsonObject.text(name: String) = get(name)!!.jsonPrimitive.content
                val connected = awaitValue { entries("connected").singleOrNull() }

                inspector.send("""{"variables": {"inspected": "yes"}}""")
                tap(view, "Send a note")
                awaitShowing(view, "Inspected yes")
                val request = awaitValue { entries("request").firstOrNull { it.text("url").endsWith("/v2/submit") } }
                assertEquals("POST", request.text("method"))
                assertEquals(connected.text("channel"), request.text("channel"))
                assertTrue(request.text("body"), "hello" in request.text("body"))
                val response = awaitValue { entries("response").firstOrNull { it.text("url") == request.text("url") } }
                assertEquals("200", response.text("status"))
                assertTrue(response.text("body"), "Received" in response.text("body"))
                assertEquals(1, stub.submissions.size)

                tap(view, "Inspect")
                awaitValue { reported.firstOrNull { it is NullPointerException } }
                System.setProperty("calreren.inspector", inspector.url)
                tap(view, "Inspect")
                val channel = awaitValue { entries("connected").getOrNull(1) }
                assertNotEquals(connected.text("channel"), channel.text("channel"))
                assertNotEquals(connected.text("secret"), channel.text("secret"))
                tap(view, "Send a note")
                assertTrue(awaitValue { entries("request").firstOrNull { it.text("channel") == channel.text("channel") } }.text("url").startsWith(stub.baseUrl))
            }
        } finally {
            System.clearProperty("calreren.inspector")
            inspector.stop()
        }
    }
}

/**
 * O2: the backend switch. With no server set, the site setting names the backend's host (https while the secure
 * setting holds; its name resolves nowhere here, so the startup takes its error path and the retry dialog); a server
 * given without a scheme gets http once the secure setting is off, and the app starts on it. A debug setting on
 * files the DEBUG_ reports, which are dropped while it is off.
 */
@RunWith(RobolectricTestRunner::class)
class BackendSwitchTest {
    @Test
    fun theDeveloperSettingsSwitchTheBackend() {
        val queued = queuedReports()
        val empty = kotlin.io.path.createTempDirectory("switch").toFile()
        runActivity(empty) { stub, controller ->
            val view = controller.get().window.decorView
            val store = AppComponents.instance.infra.persistentStore
            val requested = CopyOnWriteArrayList<String>()
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch { AppComponents.instance.infra.http.inspectorEvents.filterIsInstance<NetworkRequest>().collect { requested += it.url.toString() } }
            fun tryAgain(): AlertDialog {
                val dialog = awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                return dialog
            }
            fun debugReports() = synchronized(queued) { queued.filter { it.event == JGOReportEventType.DEBUG_STARTUP }.map { it.description!! } }

            // The first start (the folder is empty) failed while debug was off: its DEBUG_STARTUP was dropped.
            awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
            assertEquals(emptyList<String>(), debugReports())
            store.jpSettingsServer = null
            store.jpSettingsSite = PropertyCode("cjgr")
            store.jpSettingsDebug = true
            val first = tryAgain()
            awaitValue { requested.firstOrNull { it.startsWith("https://cjgr.apphost.example/v2/startup") } }
            awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== first && it.isShowing } }
            val errors = awaitValue { debugReports().takeIf { it.isNotEmpty() } }
            assertTrue(errors.toString(), errors.all { it.startsWith("startup error=") })

            folder.copyRecursively(empty, overwrite = true)
            store.jpSettingsServer = stub.baseUrl.removePrefix("http://")
            store.jpSettingsSecure = false
            tryAgain()
            awaitShowing(view, "Inspector scene")
            assertTrue(requested.toString(), requested.any { it == stub.baseUrl + "/v2/startup" })
            scope.cancel()
        }
    }
}
