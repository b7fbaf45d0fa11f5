package com.calreren.sdk.report

import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.infra.peekSceneStackItem
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.util.BufferedObservable
import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.TextUtils2
import com.calreren.sdk.util.JGOStringUtils
import app.box.layout.SceneData
import app.box.layout.SceneDataValue
import app.location.LocationFix
import app.location.JGOLocationFix
import app.modules.ModelJsonCodec

/**
 * Builds report events and publishes them on reports, and times how long each scene stays on
 * screen so SCENE_VIEW_TIME can carry a duration.
 */
class SdkReporter(
    logger: JGOLogger,
    private val host: SessionClock,
    private val debugSettings: Cache2,
    private val sessionSettings: SettingsStore2,
    private val sceneStack: BackButtonHost,
    private val clock: ModelJsonCodec,
    marker: Marker
) {
    // track scene view timers
    private var currentScene: SceneData? = null
    private var sceneTimer: Duration2? = null
    var pendingScene: SceneDataValue? = null
    var pendingSceneTimer: Duration2? = null

    private val eventBuffer = ArrayList<Any>()
    private val dispatcher = BufferedObservable(ReentrantLockWrapper())
    val reports: BufferedObservable = dispatcher

    private fun enqueue(
        level: `JGOReports$Level`,
        type: JGOReportEventType,
        scene: SceneData?,
        message: String,
        data: Map<String, Any>?
    ) {
        // Debug events are dropped unless server or local debug is on; settings are loaded first
        // so both flags are current. DEBUG_BEACON_INFO is dropped even when debug is on.
        if (type.isDebugEvent) {
            debugSettings.ensureSettings()
            if (!(debugSettings.serverIsDebugEnabled || debugSettings.jpSettingsDebug) || type == JGOReportEventType.DEBUG_BEACON_INFO) {
                return
            }
        }
        dispatcher.dispatch(
            ReportParams(
                level,
                type,
                scene,
                message,
                data
            )
        )
    }

    /**
     * The scene attached is whatever is on top of the scene stack when the error is reported.
     */
    fun reportError(event: JGOReportEventType, message: String) {
        enqueue(
            level = `JGOReports$Level`.ERROR,
            type = event,
            scene = sceneStack.peekSceneStackItem(),
            message = message,
            data = null
        )
    }

    /** Reports [description] with the app's [metadata], under the scene on top of the stack. */
    fun report(type: JGOReportEventType, description: String, metadata: Map<String, String>) =
        reportInfoWithData(type, description, metadata)

    fun reportWithScene(event: JGOReportEventType, scene: SceneData?, message: String, data: HashMap<String, String>?) {
        enqueue(
            level = `JGOReports$Level`.INFO,
            type = event,
            scene = scene,
            message = message,
            data = data
        )
    }

    fun reportInfo(event: JGOReportEventType, message: String) {
        enqueue(
            level = `JGOReports$Level`.INFO,
            type = event,
            scene = sceneStack.peekSceneStackItem(),
            message = message,
            data = null
        )
    }

    /*
     * The same reports under the names that actions and services call them by: a plain report or
     * an event is sent at INFO, a warning at ERROR; the data forms carry their map along.
     */

    fun info(event: JGOReportEventType, message: String) = reportInfo(event, message)

    fun report(type: JGOReportEventType, text: String) = reportInfo(type, text)

    /**
     * An INFO report of [type] about [category] (the scene or subject it concerns, which the
     * message names) with [extras] as its data.
     */
    fun report(type: JGOReportEventType, category: String, message: String, extras: Map<String, Any>) =
        reportInfoWithData(type, message, extras)

    fun reportEvent(event: JGOReportEventType, message: String) = reportInfo(event, message)

    fun logEvent(event: JGOReportEventType, message: String) = reportInfo(event, message)

    fun warn(event: JGOReportEventType, message: String) = reportError(event, message)

    fun reportWithParams(eventName: JGOReportEventType, message: String, parsedParams: Map<String, Any>) =
        reportInfoWithData(eventName, message, parsedParams)

    fun reportWithData(event: JGOReportEventType, message: String, data: Map<String, Any>) =
        reportInfoWithData(event, message, data)

    fun logEventWithData(event: JGOReportEventType, message: String, data: Map<String, Any>) =
        reportInfoWithData(event, message, data)

    fun reportInfoWithData(event: JGOReportEventType, message: String, data: Map<String, Any>) {
        enqueue(
            level = `JGOReports$Level`.INFO,
            type = event,
            scene = sceneStack.peekSceneStackItem(),
            message = message,
            data = data
        )
    }

    /**
     * includedInMin picks "[fg]", otherwise "[bg]". Coordinates are fixed to 6 decimals, so 1.5
     * prints as "1.500000".
     */
    fun reportLocation(location: LocationFix, includedInMin: Boolean) {
        val message = buildString {
            append(if (!includedInMin) "[bg]" else "[fg]")
            append("->")
            append(TextUtils2.toFixedString(location.latitude, 6))
            append(',')
            append(TextUtils2.toFixedString(location.longitude, 6))
            append(',')
            append(location.provider)
            append(",acc= ")
            append(location.accuracy)
            append(",age= ")
            append(location.timestamp)
            append(",isValid=true")
        }

        reportInfo(JGOReportEventType.LOCATION, message)
    }

    fun onSceneChanged(newScene: SceneData?) {
        // An equal scene, or one that isSameScene in either direction, leaves the running timer
        // untouched, so returning to the same scene does not split its view time.
        if (newScene == currentScene) {
            return
        }

        if (newScene != null && currentScene?.isSameScene(newScene) == true) {
            return
        }

        currentScene?.let { currentScene ->
            // Don't report when the new scene is the same scene as the current one
            if (newScene != null && newScene.isSameScene(currentScene)) {
                // This returns from onSceneChanged itself, so currentScene and sceneTimer keep
                // their old values.
                return
            }
            // Track how long a scene is viewed for SCENE_VIEW_TIME
            sessionSettings.ensureSettings()
            if (sessionSettings.appId.isNullOrEmpty()) {
                // Without an app id the view report is skipped, but the scene and timer below are
                // still switched.
                return@let
            }

            // sceneTimer is null before the first scene, so that view is reported without a
            // duration. timeUntil is in milliseconds: 2500 becomes "2.5".
            val formattedSeconds = sceneTimer
                ?.timeUntil(host.currentTimestamp())
                ?.formatSeconds()
            val reportMeta = HashMap<String, String>()
            var message = "view ${currentScene}"
            if (formattedSeconds != null) {
                reportMeta["duration"] = formattedSeconds
                message += " in ${formattedSeconds} secs"
            }
            reportWithScene(
                event = JGOReportEventType.SCENE_VIEW_TIME,
                scene = currentScene,
                message = message,
                data = reportMeta
            )
        }
        // The timer restarts on every real switch, including a switch to null.
        currentScene = newScene
        sceneTimer = host.currentTimestamp()
    }

    /** When the next report upload is due, in epoch milliseconds; null while none is planned. */
    private var nextUploadTime: Long? = null

    /** Plans the next report upload for [time], or drops the plan when [time] is null. */
    fun setNextUploadTime(time: Long?) {
        nextUploadTime = time
    }

    /**
     * Reports the pending scene once, then clears both fields so a second call reports nothing.
     * With no pendingSceneTimer the data map is sent empty.
     */
    fun flushSceneView() {
        pendingScene?.let { pendingScene ->
            val reportMeta = HashMap<String, String>()
            val message = buildString {
                append("view ")
                append(pendingScene)
                pendingSceneTimer?.let {
                    val duration = it.timeUntil(host.currentTimestamp()).formatSeconds()
                    reportMeta["duration"] = duration
                    append(" in ")
                    append(duration)
                    append(" secs")
                }
            }
            reportWithScene(
                event = JGOReportEventType.SCENE_VIEW_TIME,
                scene = pendingScene,
                message = message,
                data = reportMeta
            )
        }
        pendingScene = null
        pendingSceneTimer = null
    }

    /**
     * Makes [scene] the pending scene view, timed from now. With [shouldFlush] the earlier pending
     * view is reported first; otherwise it is replaced unreported.
     */
    fun logPendingSceneView(scene: SceneDataValue, shouldFlush: Boolean) {
        if (shouldFlush) {
            flushSceneView()
        }
        pendingScene = scene
        pendingSceneTimer = host.currentTimestamp()
    }

    companion object {
        val infoLevel = `JGOReports$Level`.INFO
        val errorLevel = `JGOReports$Level`.ERROR

        // Formats an elapsed time in milliseconds as seconds
        fun Long.formatSeconds(): String = (this / 1000.0).toString()

        /** The same text for an elapsed Duration, counted in whole milliseconds. */
        fun kotlin.time.Duration.formatSeconds(): String = inWholeMilliseconds.formatSeconds()

        /** [elapsedMillis] as seconds, as [Long.formatSeconds] writes it. */
        @JvmName("formatElapsedMillis")
        fun formatSeconds(elapsedMillis: Long): String = elapsedMillis.formatSeconds()

        /** [elapsed] as seconds, as [kotlin.time.Duration.formatSeconds] writes it. */
        @JvmName("formatElapsed")
        fun formatSeconds(elapsed: kotlin.time.Duration): String = elapsed.formatSeconds()
    }
}
