package com.calreren.start

import android.Manifest
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Tasks
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.location.fences.JGOFenceTransitionsJobIntentService
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.ReportParams
import com.calreren.stubs.backend.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.time.Duration
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/*
 * J1 and J2 (stubs/backend/location; the start scene shows the last fix and the fences the device is in,
 * and polls /v2/variables each second). Play services, which give the fused location and geofencing clients, are not
 * there under Robolectric (their clients fail to connect): this shadow of LocationServices gives clients such a phone
 * has. The fused client takes its fixes from Robolectric's LocationManager shadow (its GPS provider); the geofencing
 * client keeps the fences the app registers.
 */
@Implements(LocationServices::class)
class PlayLocation {
    companion object {
        /** The priority of each location request the app made, and the callbacks it removed. */
        val priorities = CopyOnWriteArrayList<Int>()
        val removed = CopyOnWriteArrayList<Any>()
        /** The request ids of each geofence registration, and each removal ("all" or the ids). */
        val registered = CopyOnWriteArrayList<List<String>>()
        val unregistered = CopyOnWriteArrayList<Any>()
        /** Where the app wants to hear of geofence transitions. */
        var transitions: PendingIntent? = null
        private val listeners = ConcurrentHashMap<LocationCallback, LocationListener>()

        private inline fun <reified T> client(crossinline answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
                when (method.name) {
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.get(0)
                    "toString" -> T::class.java.simpleName
                    else -> answer(method.name, args ?: emptyArray())
                }
            } as T

        private fun locationManager(context: Context) = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client { name, args ->
            when (name) {
                "requestLocationUpdates" -> {
                    val callback = args[2] as LocationCallback
                    priorities.add((args[0] as LocationRequest).priority)
                    val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    listeners[callback] = listener
                    locationManager(context).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, args[1] as Executor, listener)
                    Tasks.forResult(null)
                }
                "removeLocationUpdates" -> {
                    listeners.remove(args[0])?.let { locationManager(context).removeUpdates(it); removed.add(args[0]) }
                    Tasks.forResult(null)
                }
                "getLastLocation" -> Tasks.forResult(locationManager(context).getLastKnownLocation(LocationManager.GPS_PROVIDER))
                else -> Tasks.forException<Any>(UnsupportedOperationException(name))
            }
        }

        @JvmStatic
        @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient = client { name, args ->
            when (name) {
                "addGeofences" -> Tasks.forResult(null).also {
                    registered.add((args[0] as GeofencingRequest).geofences.map { it.requestId })
                    transitions = args[1] as PendingIntent
                }
                else -> Tasks.forResult(null).also { unregistered.add(if (args[0] is PendingIntent) "all" else args[0]!!) }
            }
        }
    }
}

/** Turns location on and grants its permissions, the background one too (ALWAYS) unless not [background], before the app starts. */
private fun grantLocation(background: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
        setLocationEnabled(true)
        setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    if (background) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}

/** A GPS fix at ([latitude], [longitude]) taken [secondsAgo] before now, as the GPS provider gives it. */
private fun fix(latitude: Double, longitude: Double, secondsAgo: Int = 0) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 8f
        time = System.currentTimeMillis() - secondsAgo * 1000L
    })
}

/**
 * Play services telling the app that the device entered the geofence [id] at a fix taken [secondsAgo] before now: the
 * broadcast to the app's PendingIntent, whose receiver enqueues job 24. The JobScheduler shadow runs no job, so the
 * job's intent goes to the service as the system would hand it.
 */
private fun geofenceEntered(id: String, latitude: Double, longitude: Double, secondsAgo: Int) {
    val app = RuntimeEnvironment.getApplication()
    val geofence = Parcel.obtain().apply {
        (Geofence.Builder().setRequestId(id).setCircularRegion(latitude, longitude, 100f).setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build() as Parcelable).writeToParcel(this, 0)
    }
    val event = Intent()
        .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
        .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(geofence.marshall()))
        .putExtra("com.google.android.location.intent.extra.triggering_location", Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 8f
            time = System.currentTimeMillis() - secondsAgo * 1000L
        })
    geofence.recycle()
    PlayLocation.transitions!!.send(app, 0, event)
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(app.getSystemService(JobScheduler::class.java)!!.getPendingJob(24) != null)
    val service = Robolectric.buildService(JGOFenceTransitionsJobIntentService::class.java).create().get()
    JGOFenceTransitionsJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        .apply { isAccessible = true }.invoke(service, event)
}

/** Takes the location permission away (the user denied it; the system would show its rationale) and resumes the app. */
private fun denyLocation(controller: ActivityController<JGOMainActivity>) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).denyPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    )
    shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
    controller.pause().resume()
}

/** Grants location, starts the app on stubs/backend/location and runs [block] once its scene shows, with the reports queued from the start. */
private fun runLocationApp(background: Boolean = true, block: (BackendStub, ActivityController<JGOMainActivity>, List<ReportParams>) -> Unit) {
    grantLocation(background)
    // The shadow's records start empty in each test of the class.
    with(PlayLocation) { listOf(priorities, removed, registered, unregistered).forEach { it.clear() } }
    runActivity(File("stubs/backend/location")) { backend, controller ->
        val reports = queuedReports()
        awaitShowing(controller.get().window.decorView, "Greeting Hello")
        block(backend, controller, reports)
    }
}

/** The headers of a /v2/variables request sent after [after] requests, once one is. */
private fun nextHeaders(backend: BackendStub, after: Int) =
    awaitValue { backend.requests.drop(after).filter { it.path == "/v2/variables" }.getOrNull(1) }.headers

/**
 * J1: with location granted always, the monitor asks for high-accuracy updates while the app is in front, for
 * background (balanced power) ones once it stops and for high-accuracy ones again on its return; each newer fix, a
 * fix taken in the background too, becomes last_location_fix, the scene's text, a LOCATION report and the
 * x-gps-location / x-location-extra headers; an older fix is dropped. Denied, the monitor stops its updates, the
 * stored fix is forgotten and the headers say so. Granted in front only, a stop ends the updates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayLocation::class])
class LocationMonitorTest {
    @Test
    fun fixesReachTheVariableAndTheHeadersUntilLocationIsDenied() = runLocationApp { backend, controller, reports ->
        val view = controller.get().window.decorView
        // In front: high-accuracy updates.
        assertEquals(listOf(Priority.PRIORITY_HIGH_ACCURACY), awaitValue { PlayLocation.priorities.toList().takeIf { it.isNotEmpty() } })

        var seen = backend.requests.size
        fix(36.1147, -115.1728)
        awaitShowing(view, "Fix 36.1147,-115.1728")
        val first = nextHeaders(backend, seen)
        assertEquals("36.1147,-115.1728", first["x-gps-location"])
        assertTrue(first["x-location-extra"]!!, first["x-location-extra"]!!.matches(Regex("0/8.00/0/0/0/\\d+/gps")))
        assertEquals("on" to "always", first["x-location-services"] to first["x-location-permission"])
        assertTrue(reports.any { it.event == JGOReportEventType.LOCATION && it.description!!.startsWith("[fg]->36.1147") })

        // A fix older than the last one is dropped; a newer one replaces it.
        fix(40.0, -74.0, secondsAgo = 30)
        fix(36.1210, -115.1790, secondsAgo = -2)
        awaitShowing(view, "Fix 36.121,-115.179")
        seen = backend.requests.size
        assertEquals("36.121,-115.179", nextHeaders(backend, seen)["x-gps-location"])
        assertTrue(shownTexts(view).none { it.startsWith("Fix 40") })

        // Stopped: background updates, whose fix is the last one on the return, in high accuracy again.
        controller.pause().stop()
        assertEquals(Priority.PRIORITY_BALANCED_POWER_ACCURACY, awaitValue { PlayLocation.priorities.getOrNull(1) })
        fix(36.1300, -115.1800, secondsAgo = -4)
        awaitValue { reports.firstOrNull { it.event == JGOReportEventType.LOCATION && it.description!!.startsWith("[bg]->36.13") } }
        controller.start().resume()
        assertEquals(Priority.PRIORITY_HIGH_ACCURACY, awaitValue { PlayLocation.priorities.getOrNull(2) })
        awaitShowing(view, "Fix 36.13,-115.18")

        denyLocation(controller)
        seen = backend.requests.size
        val denied = nextHeaders(backend, seen)
        assertEquals("off" to "denied", denied["x-location-services"] to denied["x-location-permission"])
        assertNull(denied["x-gps-location"] ?: denied["x-location-extra"])
        assertEquals(3, PlayLocation.removed.size)
    }

    // A test of its own, as one stop per test: after start(), Robolectric's controller leaves the activity marked
    // stopped, so a second stop() calls no onStop.
    @Test
    fun grantedInFrontOnlyAStopEndsTheUpdates() = runLocationApp(background = false) { _, controller, reports ->
        assertEquals(listOf(Priority.PRIORITY_HIGH_ACCURACY), awaitValue { PlayLocation.priorities.toList().takeIf { it.isNotEmpty() } })
        controller.pause().stop()
        // The updates are removed and none asked for: a fix no longer reaches the app.
        assertEquals(1, awaitValue { PlayLocation.removed.size.takeIf { it > 0 } })
        fix(36.1147, -115.1728)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, PlayLocation.priorities.size)
        assertTrue(reports.none { it.event == JGOReportEventType.LOCATION && it.description!!.contains("36.1147") })
    }
}

/**
 * J2: the fences the stand-in serves are downloaded at the start, and the first fix registers them with the
 * geofencing client, closest first (the circle without a centre is dropped). A fix inside the circle files FENCE_ENTER and
 * posts its trigger to /v2/trigger with the GPS headers, and the next requests name the fence in
 * x-calreren-in-fences; a fix in the polygon exits the circle and enters the polygon. Play services' word of entering
 * the circle reaches the same trigger through the transitions receiver and its job service (a stale fix takes the time
 * of now). Denied location, the app exits the fences it is in (reason location_disabled) and removes its geofences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayLocation::class])
class GeofencesTest {
    @Test
    fun aFixInsideAFencePostsItsTrigger() = runLocationApp { backend, controller, reports ->
        assertTrue(backend.requests.any { it.path == "/v2/fences" })

        fix(36.1147, -115.1728)
        // The first fix registers the fences, closest first (the circle without a centre was dropped).
        assertEquals(listOf("1", "2"), awaitValue { PlayLocation.registered.firstOrNull() })
        val enter = awaitValue { backend.triggers.firstOrNull() }
        assertEquals("1" to "fence_enter", enter.fields["fence_id"] to enter.fields["event"])
        assertEquals("36.1147,-115.1728", enter.headers["x-gps-location"])
        assertTrue(enter.headers["x-location-extra"]!!.endsWith("/gps"))
        assertTrue(reports.any { it.event == JGOReportEventType.FENCE_ENTER && it.description == "enter Lobby;1" })
        var seen = backend.requests.size
        assertEquals("1", nextHeaders(backend, seen)["x-calreren-in-fences"])

        fix(36.1210, -115.1790, secondsAgo = -2)
        val (enterPool, exit) = awaitValue { backend.triggers.drop(1).takeIf { it.size >= 2 } }
            .sortedBy { it.fields["event"] }
        assertEquals("1" to "fence_exit", exit.fields["fence_id"] to exit.fields["event"])
        assertEquals("2" to "fence_enter", enterPool.fields["fence_id"] to enterPool.fields["event"])
        seen = backend.requests.size
        assertEquals("2", nextHeaders(backend, seen)["x-calreren-in-fences"])

        // Play services' enter of the circle, from a fix two minutes old: the code takes the time of now for it.
        geofenceEntered("1", 36.1147, -115.1728, secondsAgo = 120)
        val entered = awaitValue { backend.triggers.getOrNull(3) }
        assertEquals("1" to "fence_enter", entered.fields["fence_id"] to entered.fields["event"])
        assertEquals("36.1147,-115.1728", entered.headers["x-gps-location"])
        val stamped = entered.fields["location-extra"]!!.split('/')[5].toLong()
        assertTrue("$stamped", stamped >= System.currentTimeMillis() / 1000 - 60)
        assertTrue(reports.any { it.event == JGOReportEventType.ERROR && it.description!!.startsWith("reported time is 12") })
        seen = backend.requests.size
        assertEquals("1,2", nextHeaders(backend, seen)["x-calreren-in-fences"])

        denyLocation(controller)
        val left = awaitValue { backend.triggers.drop(4).takeIf { it.size >= 2 } }
        assertEquals(setOf("1", "2"), left.map { it.fields["fence_id"] }.toSet())
        assertTrue(left.all { it.fields["event"] == "fence_exit" && it.headers["x-gps-location"] == null })
        assertTrue(reports.any { it.event == JGOReportEventType.FENCE_EXIT && it.optionalEntries?.get("reason") == "location_disabled" })
        assertEquals(listOf("1", "2"), (awaitValue { PlayLocation.unregistered.firstOrNull() } as List<*>).map { "$it" }.sorted())
    }
}
