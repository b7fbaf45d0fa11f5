/*
 * Sets up and runs the SDK's session lifecycle. At construction it registers device, platform and
 * settings-based variables in the variable repository and subscribes to network-queue and
 * property-change events. clearState, reset and restartApp tear down caches, UI and stored data to
 * different depths. Each then republishes the baseline variables through publishState, so those
 * variables exist again when it finishes. changeProperty switches the active property: it wipes
 * property-specific settings but carries over the server URL, settings override and token, then
 * runs restartApp on the task executor's dispatcher. Lifecycle events reach observers through the
 * event queue's observable as onStart, onStateCleared and onReset.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.android.ui.CaseObserver
import core.SdkContext
import app.session.SessionHolder
import com.calreren.android.DeviceInfo2
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.monitor.DateType
import com.calreren.sdk.monitor.JGOVariable
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.monitor.NumberType
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.network.FencesDownloader
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.StartupLauncher
import com.calreren.sdk.persistent.FenceRestorer
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.JGOReportUploader
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.TrayController
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.withContext

internal class JGOLifecycle(
    sdkContext: SdkContext,
    private val appInfo: DeviceInfo,
    private val eventQueue: ObservableHolder,
    private val reporter: SdkReporter,
    private val reportSink: JGOReportUploader,
    errorLogger: ErrorLogger,
    private val propertyManager: JGOPropertyManager,
    private val networkManager: StartupLauncher,
    private val startState: SyncState,
    internal val monitorStore: VariableRepository,
    private val persistentStore: FenceRestorer,
    private val persistentSettings: SettingsStore,
    private val uiScope: NavStack,
    private val resettable: DeepLinkManager,
    private val viewResetter: SceneRoot,
    private val uiManager: TrayController,
    private val cache: SceneRepository,
    networkQueue: JGONetworkQueue,
    private val taskScheduler: TaskExecutor,
    private val storage: BoxController,
    private val socketManager: FencesDownloader,
    private val scheduler: SessionHolder,
    deviceIdProvider: DeviceIdProvider,
    clock: SessionClock,
) {
    /**
     * Holds the currentTime variable so the background task launched at the end of init can
     * overwrite the timestamp it starts with.
     */
    private val currentTimeMonitor: JGOVariable

    init {
        // Created with the clock's timestamp at construction time; the background task replaces it
        // later, so readers may briefly see that first value.
        this.currentTimeMonitor = monitorStore.createInstanceVariable(
            "currentTime",
            DateType,
            clock.currentTimestamp(),
        )

        networkQueue.observable.subscribe(CaseObserver(this, 5))
        propertyManager.propertyChanges.subscribe(ObserverDispatcher(this, 0))

        monitorStore.createInstanceVariable(
            "isCalrerenPlayer",
            BooleanType,
            sdkContext.isCalrerenPlayer,
        )

        // The cast throws ClassCastException if appInfo is not a DeviceInfo2. Every device
        // variable below reads from it, and osVersion feeds both platformVersion and os.version.
        val deviceInfo = appInfo as DeviceInfo2
        monitorStore.createInstanceVariable("platform", StringType, deviceInfo.platform.value)
        monitorStore.createInstanceVariable("platformVersion", StringType, deviceInfo.osVersion)
        monitorStore.createInstanceVariable("deviceName", StringType, deviceInfo.deviceModel)
        monitorStore.createInstanceVariable(
            "os",
            ObjectType,
            mapOf<String, String?>(
                "name" to deviceInfo.osName,
                "version" to deviceInfo.osVersion,
            ),
        )
        monitorStore.createInstanceVariable("buildVersion", StringType, deviceInfo.buildVersion)
        monitorStore.createInstanceVariable("uuid", StringType, deviceIdProvider.deviceId)
        monitorStore.createInstanceVariable("device_token", StringType, deviceIdProvider.shortId)
        // True only when the platform is IOS and false for every other platform value.
        monitorStore.createInstanceVariable(
            "use_apple_maps",
            BooleanType,
            deviceInfo.platform == JGOTargetPlatform.IOS,
        )

        monitorStore.getOrCreateVariable(
            "app_review_requested",
            DateType,
            null,
            false,
        )
        // The baseline variables (locale, property, scene ids, prompts) are published from the
        // stored settings at construction too, not only when the state is cleared.
        publishState(monitorStore)

        // Launched on the task executor's default background context, so this update may run after
        // init has returned.
        this.taskScheduler.launchBackgroundDefault {
            currentTimeMonitor.setValue(clock.currentTimestamp())
        }
    }

    fun startCalreren() {
        reporter.reportInfo(JGOReportEventType.DEBUG_GENERIC_INFO, "startCalreren")
        // Posts onStart to the event queue's observers, then sets startState.paused to true.
        eventQueue.observable.post { it.onStart() }
        startState.paused = true
    }

    /**
     * Creates the baseline variables in the given repository from the stored settings and the
     * active property, and marks only locale as persistable. init, clearState and reset all call
     * this, so each of them ends with these variables present. The cast to SettingsStore2 throws
     * if persistentSettings is some other SettingsStore.
     */
    fun publishState(repository: VariableRepository) {
        repository.createVariable("locale", StringType, null, persistable = true)
        repository.createVariable("language_code", StringType, null, persistable = false)
        repository.createVariable("country_code", StringType, null, persistable = false)
        val settings = persistentSettings as SettingsStore2
        repository.createVariable(
            "property",
            StringType,
            settings.propertyCode,
            persistable = false,
        )
        repository.createVariable(
            "homeSceneId",
            StringType,
            settings.livePropertyHomeScene?.value,
            persistable = false,
        )
        repository.createVariable(
            "homeContentId",
            StringType,
            settings.livePropertyHomeContent?.value,
            persistable = false,
        )
        repository.createVariable(
            "startSceneId",
            StringType,
            settings.startSceneId?.value,
            persistable = false,
        )
        repository.createVariable(
            "startContentId",
            StringType,
            settings.startContentId?.value,
            persistable = false,
        )
        repository.createVariable(
            "push_service_prompted",
            BooleanType,
            settings.pushServicePrompted,
            persistable = false,
        )
        repository.createVariable(
            "location_service_prompted",
            BooleanType,
            settings.locationServicePrompted,
            persistable = false,
        )
        repository.createVariable(
            "camera_service_prompted",
            BooleanType,
            settings.retainApiSecrets,
            persistable = false,
        )
        repository.createVariable(
            "bluetooth_service_prompted",
            BooleanType,
            settings.sessionId,
            persistable = false,
        )
        // isLongPoll always starts as false, unlike the settings-driven variables around it.
        repository.createVariable("isLongPoll", BooleanType, false, persistable = false)
        repository.createVariable(
            "beacon_regions",
            StringType,
            settings.postId,
            persistable = false,
        )
        repository.createVariable(
            "in_beacon",
            NumberType,
            settings.postItemId,
            persistable = false,
        )
        // Read from the property manager rather than from settings, so it follows whichever
        // property is active when this runs. After changeProperty, that is the new property.
        repository.createVariable(
            "sms_keyword",
            StringType,
            propertyManager.activeProperty.smsKeyword,
            persistable = false,
        )
    }

    fun clearState() {
        // Locking on this stops two concurrent clearState calls from interleaving their
        // clear-and-republish steps. reset and changeProperty take no such lock.
        synchronized(this) {
            monitorStore.clearEnvironmentState()
            // Republishing after the environment clear puts the baseline variables back from the
            // stored settings.
            this.publishState(monitorStore)
            updateTabletFlag()
            cache.clear()
            persistentStore.restoreFences()
            // onStateCleared is posted last, so observers see the rebuilt variables, the emptied
            // scene cache and the restored fences.
            eventQueue.observable.post { it.onStateCleared() }
        }
    }

    /**
     * A deeper teardown than clearState: it also clears the root scene, closes the tray, resets
     * deep links, and clears the box controller and the whole variable repository. Stored fences
     * are removed only when clearStoredFences is true.
     */
    fun reset(clearStoredFences: Boolean) {
        reporter.reportInfo(JGOReportEventType.DEBUG_GENERIC_INFO, "resetCalreren")
        eventQueue.observable.post { it.onReset() }

        viewResetter.clearRootScene()
        uiManager.close()
        resettable.reset()
        cache.clear()
        storage.clear()

        // clear drops every variable, so publishState must run afterwards. updateTabletFlag then
        // has an effect only if an isTablet variable exists.
        monitorStore.clear()

        if (clearStoredFences) {
            persistentStore.clearFences()
        }

        publishState(monitorStore)
        updateTabletFlag()
    }

    /** Set while the restart that the network queue asked for runs. */
    var restartRequested = false
        private set

    /**
     * The only way to change restartRequested from outside, because its setter is private.
     */
    fun setRestartPending(pending: Boolean) {
        restartRequested = pending
    }

    /**
     * Startup and fence fetching run only when startState has properties, and startCalreren only
     * while it is still loading.
     */
    fun restartApp() {
        reporter.reportInfo(JGOReportEventType.DEBUG_GENERIC_INFO, "restartApp()")
        // clearState republishes the variables and restores fences before any UI is torn down.
        clearState()

        uiManager.setOpen(false)

        // destroy all UI
        viewResetter.clearRootScene()
        // The tray box is destroyed only if one exists; a null box is skipped.
        uiManager.box?.destroy()

        if (startState.hasProperties()) {
            networkManager.startupAndLaunchRootSceneIfNeeded()
            socketManager.startFetching()

            // Restart join[go]
            if (startState.isLoading()) {
                startCalreren()
            }
        }
    }

    /**
     * Returns false with no side effects when the property's code already equals the active code.
     * Otherwise it wipes property-specific settings, fences, caches and deep links, then installs
     * the new property. It stores the requested scene and content for push navigation, saves, and
     * restarts the app on the task executor's dispatcher before returning true.
     */
    suspend fun changeProperty(
        property: JGOProperty,
        sceneId: JGOSceneId?,
        contentId: ContentId?,
    ): Boolean {
        val newPropertyCode = property.propertyCode
        if (newPropertyCode != this.propertyManager.activePropertyCode) {
            // The pushed entry is cancelled in the finally block, so it is removed whether the
            // switch returns or throws.
            val stack = uiScope.push("")

            try {
                // restart is always true and appears only in the log message.
                val restart = true
                reporter.reportInfo(
                    JGOReportEventType.DEBUG_GENERIC_INFO,
                    "change to: " + newPropertyCode + ", restart: " + restart + ", sceneId: " + sceneId + ", contenId: " + contentId,
                )

                val settings = persistentSettings as SettingsStore2
                // Saving first persists any pending edits before the server URL, override and
                // token are captured to carry across the wipe.
                settings.saveAll()
                val baseUrl = settings.serverUrl
                val overrideSettings = settings.settingsOverride
                val pushToken = settings.serverToken

                settings.run {
                    propertyCode = null
                    contentPropertyLookup = null
                    registrationDate = null
                    onlineContentTime = 0
                    livePropertyHomeScene = null
                    livePropertyHomeContent = null
                    startSceneId = null
                    startContentId = null
                    pushNavSceneId = null
                    pushNavContentId = null
                    pushNavKeyword = null
                }

                persistentStore.clearFences()
                // withContext suspends until the block finishes, so the cache, box storage and
                // deep links are cleared before the new property is installed.
                withContext(taskScheduler.dispatcher) {
                    run {
                        cache.clear()
                        storage.clear()
                        resettable.reset()
                    }
                }

                settings.activePropertyCode = newPropertyCode
                propertyManager.activeProperty = property
                settings.run {
                    serverUrl = baseUrl
                    settingsOverride = overrideSettings
                    serverToken = pushToken
                }

                // Records the requested scene and content with the new property code for push
                // navigation; null ids are passed through unchanged.
                settings.setPushNavigation(sceneId, contentId, newPropertyCode.value)

                settings.saveAll()

                // restartApp runs after the second save, so its clearState republishes the
                // variables from the new property's settings.
                withContext(taskScheduler.dispatcher) {
                    restartApp()
                }
                return true
            } finally {
                stack.cancel()
            }
        }
        return false
    }

    /**
     * Sets isTablet from the Android screen-size bits of the configuration's screenLayout (mask
     * 15), where size 3 (large) or 4 (xlarge) gives true. For example, screenLayout 0x13 masked by
     * 15 gives 3, so true, while 0x12 gives 2 (normal), so false. Nothing changes if no isTablet
     * variable exists, and the cast throws if appInfo is not a DeviceInfo2.
     */
    fun updateTabletFlag() {
        val variable: JGOVariable? =
            monitorStore.findVariable("isTablet")
        if (variable != null) {
            val isLarge =
                ((appInfo as DeviceInfo2).application.getResources().getConfiguration().screenLayout and 15)

            variable.value = isLarge == 3 || isLarge == 4
        }
    }

    var started: Boolean = false
}
