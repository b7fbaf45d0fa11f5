/*
 * Routes app and view lifecycle callbacks to one target object. The integer kind given at
 * construction chooses the action, and target is cast to the type that kind expects. A target that
 * does not match its kind throws ClassCastException on the first callback that handles that kind.
 * Each callback ignores kinds it has no case for. The kinds in the code are: 0 Bluetooth refresh,
 * 1 alarm scheduling, 2 location monitor, 3 shake detector, 4 and 12 variable creation, 5 audio, 6
 * locale, 7 scene pause and resume, 8 geofences, 9 expiration monitor, 10 report uploader and 11
 * tray reset.
 */
package com.calreren.android

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import com.calreren.sdk.android.JGOAlarmReceiver
import com.calreren.sdk.android.JGOAndroidLocationMonitor
import com.calreren.sdk.android.PendingIntents
import com.calreren.sdk.android.ShakeDetector
import com.calreren.sdk.box.BoxRenderer
import com.calreren.sdk.box.SceneAudio
import com.calreren.sdk.infra.AppCycleListenerAdapter
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.LocaleMatcher
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.SceneExpirationMonitor
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.JGOReportUploader
import com.calreren.sdk.report.ReportStorage
import com.calreren.sdk.ui.`JGOTray$Edge`
import com.calreren.sdk.ui.TrayController
import app.location.LocationFenceHandler

class StartupDispatcher(
    val target: Any,
    val kind: Int,
) : AppCycleListenerAdapter() {
    override fun onAppStarted() {
        when (kind) {
            0 -> (target as JGOAndroidSystemSettings).refreshBluetoothState()
            // Resets the filter value and starts both acceleration readings at standard gravity on
            // every app start.
            3 -> with((target as ShakeDetector)) {
                lowPassFilterValue = 0f
                currentAcceleration = SensorManager.GRAVITY_EARTH
                lastAcceleration = SensorManager.GRAVITY_EARTH
                // The running flags keep repeated app starts from registering the same sensor
                // listener twice.
                if (!isRunning) {
                    isRunning = true
                    sensorManager.registerListener(
                        listener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL,
                    )
                }
                if (!isTiltRunning) {
                    isTiltRunning = true
                    sensorManager.registerListener(
                        listener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                        SensorManager.SENSOR_DELAY_FASTEST,
                    )
                }
            }
            4 -> with((target as BoxRenderer)) {
                // Creates the persisted audioEnabled flag, defaulting to true, if it does not
                // exist yet.
                variableRepository.getOrCreateVariable(
                    name = "audioEnabled",
                    type = BooleanType,
                    defaultValue = true,
                    persistable = true,
                )
            }
            8 -> (target as JGOGeofences).startMonitoring()
            12 -> with((target as LocationFenceHandler)) {
                // last_location_fix is not persisted and starts as null.
                variableRepository.getOrCreateVariable(
                    name = "last_location_fix",
                    type = ObjectType,
                    defaultValue = null,
                    persistable = false,
                )
            }
            else -> { /* Nothing to do */ }
        }
    }

    override fun onViewResumed() {
        when (kind) {
            // On every view resume, picks the supported locale closest to the stored one and
            // applies it.
            6 -> with (target as LocaleManager2) {
                val current = localeStore.get()
                val all = supportedLocales
                val bestMatch = LocaleMatcher.findBestMatch(
                    toMatch = current,
                    available = all
                )
                applyLocale(bestMatch)
            }
            10 -> with(target as JGOReportUploader) {
                // uploadPending keeps APP_START from being logged on each resume; it is cleared
                // again when a view stops.
                if (!uploadPending) {
                    uploadPending = true
                    reportStore.reportInfo(JGOReportEventType.APP_START, "start application")
                }
            }
            else -> { /* Nothing to do */ }
        }
    }

    override fun onViewStarted() {
        when (kind) {
            // A null audioPool means there is nothing to resume.
            5 -> (target as SceneAudio).audioPool?.run { soundPool.autoResume() }
            else -> { /* Nothing to do */ }
        }
    }

    override fun onViewStopped() {
        when (kind) {
            1 -> with((target as Context)) {
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val intent = Intent(this, JGOAlarmReceiver::class.java)
                // The context, request code 0 and intent are the same on every stop, so the
                // PendingIntent matches the earlier one and AlarmManager replaces that alarm
                // instead of adding another.
                val pending = PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntents.pendingIntentFlags,
                )
                // Wakes the device first 7 hours from now on the elapsed-time clock, then about
                // every 7 hours. Because the alarm is inexact, the system may shift it to batch it
                // with others.
                alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR * 7,
                    AlarmManager.INTERVAL_HOUR * 7,
                    pending,
                )
            }
            // A null audioPool means there is nothing to pause.
            5 -> (target as SceneAudio).audioPool?.run { soundPool.autoPause() }
            10 -> with (target as JGOReportUploader) {
                // Clearing the flag lets the next resume log APP_START again. The stop event is
                // recorded before launchUpload is called.
                uploadPending = false
                reportStore.reportInfo(JGOReportEventType.APP_STOP, "stop application")
                launchUpload()
            }
            else -> { /* Nothing to do */ }
        }
    }

    override fun onViewPaused() {
        when (kind) {
            7 -> with((target as SceneRoot)) {
                // With no current scene, or a scene without a node, nothing is paused.
                getCurrentScene()?.node?.onPause()
            }
            else -> { /* Nothing to do */ }
        }
    }

    override fun onContentResumed() {
        when (kind) {
            0 -> (target as JGOAndroidSystemSettings).refreshBluetoothState()
            2 -> with((target as JGOAndroidLocationMonitor)) {
                // The foreground flag is set before updateLocationRequests is called, so that call
                // sees the new state; the same order is used on the way to background.
                appIsForegrounded = true
                updateLocationRequests()
            }
            // A return before the first scene shows finds no scene to resume.
            7 -> with((target as SceneRoot)) {
                getCurrentScene()?.node?.onResume()
            }
            9 -> with((target as SceneExpirationMonitor)) {
                // Stops the monitor when no scene is current, otherwise restarts it.
                if (sceneSource.current() == null) {
                    stopExpirationMonitor()
                } else {
                    restartExpirationMonitor()
                }
            }
            10 -> (target as JGOReportUploader).run {
                recordUploadAttempt()
            }
            else -> { /* Nothing to do */ }
        }
    }

    override fun onAllViewsStopped() {
        when (kind) {
            2 -> with((target as JGOAndroidLocationMonitor)) {
                appIsForegrounded = false
                updateLocationRequests()
            }
            9 -> (target as SceneExpirationMonitor).stopExpirationMonitor()
            10 -> (target as JGOReportUploader).run {
                // Null clears the scheduled next upload time.
                reportStore.setNextUploadTime(null)
            }
            else -> { /* Nothing to do */ }
        }
    }

    override fun onClearAppData() {
        when (kind) {
            8 -> (target as JGOGeofences).resetFences()
            9 -> with((target as SceneExpirationMonitor)) {
                // Stops the monitor and empties both handled sets, so no node or scene is recorded
                // as handled afterwards.
                stopExpirationMonitor()
                handledNodeIds.clear()
                handledScenes.clear()
            }
            10 -> with((target as JGOReportUploader)) {
                // Assumes reportStorage is a ReportStorage; any other implementation throws
                // ClassCastException here.
                val store = (reportStorage as ReportStorage).store
                store.clear()
            }
            11 -> with((target as TrayController)) {
                // Resets the tray to no content, collapsed, on the left edge, with size 200.
                setContent(null)
                setExpanded(false)
                edge = `JGOTray$Edge`.LEFT
                size = 200f
            }
            else -> { /* Nothing to do */ }
        }
    }
}
