/*
 * Hosts the SDK's Compose UI and forwards each Android lifecycle callback to shared state reached
 * through an ActivityIntentHandler. onCreate builds that delegate from the app-wide components,
 * and every later callback reads it, so none may run before onCreate. Start, resume, pause, stop
 * and destroy update the app-state flags, notify event observers, and start or pause scanning,
 * downloads and session reporting. Activity and permission results are passed to the delegate's
 * platform object. The delegate's started flag is saved across recreation so an intent already
 * handled is not processed twice.
 */
package com.calreren.sdk.android.ui

import android.content.Intent
import android.content.res.Configuration
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.calreren.android.AppComponents
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.sdk.R
import com.calreren.sdk.infra.download
import com.calreren.sdk.infra.reset
import com.calreren.sdk.infra.restart
import com.calreren.sdk.infra.stop
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.report.JGOReportEventType
import kotlinx.coroutines.CompletableDeferred

class JGOMainActivity : AppCompatActivity() {
    companion object {
        /**
         * Request codes that this activity and its helpers use to tell their results apart in
         * onActivityResult.
         */
        const val REQUEST_CODE_AWAIT = 368
        const val BLUETOOTH_REQUEST_CODE = 816
        const val LOCATION_RESOLUTION_REQUEST_CODE = 817
        const val LOCATION_SETTINGS_REQUEST_CODE = 818
        const val ZENDESK_CHAT_REQUEST_CODE = 819
        const val EXTRA_SCAN_RESULT = "scan_result"
    }

    /**
     * Set in onCreate; any lifecycle or result callback that used it earlier would throw for an
     * uninitialized property.
     */
    internal lateinit var delegate: ActivityIntentHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        val components = AppComponents.instance
        val component = ActivityComponent(this, components)
        delegate = ActivityIntentHandler(components.cache, components.infra.appViewModel, this, component, components.androidServices, components.uiBridge, component.composeHost, components.infra.logger)

        with(delegate) {
            composeHost.activity.setContent { composeHost.Content() }
            // A restored instance whose saved flag is true is marked started, so the launching
            // intent is not handled again after recreation.
            if (savedInstanceState?.getBoolean("extras_cleared_out", false) == true) {
                started = true
            }
            if (!started) {
                handleIntent(activity.intent)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        with(delegate) {
            // Resetting started lets the new intent be handled even after an earlier one was, and
            // it replaces activity.intent for later reads.
            started = false
            intent.data
            activity.intent = intent
            handleIntent(intent)
            // A USB accessory attach, or the SDK's USB permission action, also asks the bridge to
            // open the accessory from the intent, if a bridge exists.
            if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED == intent.action || "com.calreren.cm2.action.USB_PERMISSION" == intent.action) {
                bridge?.openAccessory(
                    intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY),
                    "onNewIntent()"
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        with(delegate) {
            applyDisplayMetrics()
            configureWindow()
            val storage = uiContext.storage
            // The current scene is invalidated so it is rebuilt for the new configuration; nothing
            // happens when no view spec is current.
            storage.viewResetter.current()?.spec?.let { spec ->
                storage.cache.invalidateScenes(spec.propertyCode, listOf(spec.sceneId))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegate.platform.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are emitted as ActivityPermissionResult values, which compare by array contents.
        delegate.platform.permissionResults.emit(ActivityPermissionResult(requestCode, permissions, grantResults))
    }

    override fun onResume() {
        super.onResume()
        with(delegate) {
            // Permissions are checked again on each resume, since the user may have changed them
            // while the activity was in the background.
            permissions.checkPermissions()
            val storage = uiContext.storage
            storage.appState.isResumed.value = true
            storage.eventHub.events.notifyObservers { it.onResume() }
            storage.refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        with(delegate) {
            val storage = uiContext.storage
            storage.appState.isResumed.value = false
            (storage.settings as SettingsStore2).pausedAt = SystemClock.elapsedRealtime()
            storage.eventHub.events.notifyObservers { it.onPause() }
            val navStack = storage.navStack
            val lock = navStack.lock
            // The navigation stack's lock guards clearing the current entry against other threads
            // reading it.
            lock.lock()
            try {
                navStack.current = null
            } finally {
                lock.unlock()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        with(delegate) {
            val storage = uiContext.storage
            storage.appState.isStarted = true
            storage.eventHub.events.notifyObservers { it.onStart() }
            // When skipLifecycle is set, this start consumes the flag, restarts the scheduler and
            // skips launching; onStop leaves the flag as it is.
            if (storage.skipLifecycle) {
                storage.skipLifecycle = false
                storage.scheduler.restart()
                return
            }
            // A new session launches fresh and an existing one resumes; the fences download runs
            // in both cases.
            if (storage.session.isNew) {
                storage.launcher.launchFresh()
                storage.fencesDownloader.download()
                return
            }
            storage.launcher.launchResumed()
            storage.fencesDownloader.download()
        }
    }

    override fun onStop() {
        super.onStop()
        with(delegate) {
            val storage = uiContext.storage
            val appState = storage.appState
            appState.isStarted = false
            val events = storage.eventHub.events
            events.notifyObservers { it.onStop() }
            val reporter = storage.reporter
            // A normal stop reports the pause, persists settings, stops beacon scanning and marks
            // the app inactive; when skipLifecycle is set, only the reporter session is ended.
            if (!storage.skipLifecycle) {
                reporter.report(JGOReportEventType.DEBUG_GENERIC_INFO, "pauseCalreren")
                (storage.settings as SettingsStore2).persist()
                storage.beaconMonitor.scanner.stop()
                events.notifyObservers { it.onCalrerenPaused() }
                appState.isActive = false
                return
            }
            reporter.endSession(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        with(delegate) {
            // Collection is cancelled and the coroutine scope slot gets a fresh
            // CompletableDeferred before observers hear onDestroy.
            uiContext.flowCollector.cancel()
            uiContext.coroutines.scope = CompletableDeferred()
            val storage = uiContext.storage
            storage.appState.isCreated = false
            storage.eventHub.events.notifyObservers { it.onDestroy() }
            storage.viewResetter.reset()
        }
    }

    /**
     * Starts [intent] for a result under [REQUEST_CODE_AWAIT]; the result reaches whoever awaits
     * it through [JGOAndroidActivityInteractor.runWithActivity].
     */
    fun startActivityForResult(intent: Intent) {
        // The deprecated framework overload is still used so results arrive in onActivityResult
        // above.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CODE_AWAIT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores whether the delegate has handled its intent, under the key onCreate checks on
        // restore.
        outState.putBoolean("extras_cleared_out", delegate.started)
    }
}
