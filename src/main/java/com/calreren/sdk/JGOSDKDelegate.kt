/*
 * Sets up the SDK inside an Android application and acts as its public entry point. Construction
 * builds the dependency graph, registers activity and memory callbacks, and publishes the graph as
 * the global AppComponents.instance that JGOPushIntentService reads. It then raises the update
 * flag when the stored minimum version is newer than the build. The remaining methods are thin
 * wrappers that reach the singletons in AppDependencies for player id, extra data, events, reports
 * and unread counts.
 */
package com.calreren.sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import app.dispatch.IntentCallback
import com.google.firebase.messaging.RemoteMessage
import com.calreren.android.AndroidConfig
import com.calreren.android.AppComponents
import com.calreren.sdk.network.compareVersions
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.box.VariableKey
import com.calreren.sdk.infra.AppDependencies
import com.calreren.sdk.infra.AppLifecycleSource
import com.calreren.sdk.infra.BreadcrumbEvent
import com.calreren.sdk.infra.ReportedErrorEvent
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.StringValue
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.util.Observer
import core.SdkContext

class JGOSDKDelegate(
    private val androidComponent: AppComponents,
    private val app: Application,
) {

    @JvmOverloads
    public constructor(
        context: Application,
        property: JGOProperty,
        switchableProperties: List<JGOProperty> = emptyList(),
        isSandbox: Boolean = false,
        errorReportObserver: Observer<ReportedErrorEvent>? = null,
        breadcrumbObserver: Observer<BreadcrumbEvent>? = null,
        listener: JGOSDKEventListener? = null,
        enableDebugMenu: Boolean = true,
    ) : this(
        context,
        SdkContext(
            initialProperty = property,
            switchableProperties = switchableProperties,
            isSandbox = isSandbox,
        ),
        errorReportObserver,
        breadcrumbObserver,
        listener,
        enableDebugMenu,
    )

    /**
     * Builds the component graph first, then passes it and the same Application to the primary
     * constructor.
     */
    public constructor(
        context: Application,
        app: SdkContext,
        errorReportObserver: Observer<ReportedErrorEvent>? = null,
        breadcrumbObserver: Observer<BreadcrumbEvent>? = null,
        jgoListener: JGOSDKEventListener? = null,
        enableDebugMenu: Boolean = true,
    ) : this(
        androidComponent = createComponent(
            appContext = context,
            app = app,
            errorReportObserver = errorReportObserver,
            breadcrumbObserver = breadcrumbObserver,
            jgoListener = jgoListener,
            enableDebugMenu = enableDebugMenu,
        ),
        app = context,
    )

    /**
     * Callbacks are registered before the global instance is set and before the update check runs.
     */
    init {
        app.registerActivityLifecycleCallbacks(
            IntentCallback(
                sdkDelegate = this,
            ),
        )
        app.registerComponentCallbacks(
            MemoryCallbacks(
                delegate = this,
            ),
        )

        // Push callbacks in JGOPushIntentService fail until this assignment has run.
        AppComponents.instance = androidComponent

        getSingletons().updateChecker.apply {
            // The state is reset before the check, so the flag below depends only on the current
            // stored value.
            clearState()

            // The flag is raised only when the stored minimum version is non-empty and compares
            // above appInfo.buildVersion, part by part (compareVersions). A null or empty value leaves the
            // state cleared.
            persistentSettings.ensureSettings()
                .serverMinimumVersion
                ?.takeIf { it.isNotEmpty() && compareVersions(it, appInfo.buildVersion) > 0 }
                ?.let {
                    // For example, a stored "2.1.0" against build "2.0.5" compares above zero and
                    // publishes the flag, while an equal "2.0.5" gives zero and publishes nothing.
                    publishState(newMessageAvailable = true)
                }
        }
    }

    public fun getAndroidComponent(): AppComponents = androidComponent

    public fun getSingletons(): AppDependencies = androidComponent.infra

    /**
     * CLEAR_TOP brings an existing JGOMainActivity to the front by closing activities above it.
     * NEW_TASK lets the intent start from a non-Activity context such as the Application.
     */
    public fun getStartIntent(): Intent {
        val mainIntent = Intent(app, JGOMainActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return mainIntent
    }

    public fun getPlayerId(): String? {
        return getSingletons()
            .boxStore
            .lookup(VariableKey.of("patronId"))
            // The safe cast yields null instead of throwing when "patronId" is missing or is not a
            // String.
            as? String
    }

    /**
     * Because getStartIntent adds NEW_TASK, an Application context works here as well as an
     * Activity.
     */
    public fun startCalreren(ctx: Context): Unit =
        ctx.startActivity(getStartIntent())

    /**
     * Add a listener to receive callbacks to various events the SDK has
     */
    public fun addObserver(observer: Observer<JGOSDKEvent>) {
        // The same slot carries the "jgo_get_data" events sent by getCalrerenData.
        getSingletons().sdkEvents.slot.addObserver(observer)
    }

    public fun getActiveProperty(): JGOProperty = getSingletons().propertyManager.activeProperty

    /**
     * Stores extra data as a JSON string in the settings
     *
     * @param extraData a dictionary of values; null is ignored
     */
    public fun setExtraData(extraData: Map<String, Any>?) {
        extraData ?: return
        val persistentStore = getSingletons().persistentStore
        // The whole map becomes one JSON string; an empty map is still stored.
        val json = getSingletons().jsonSerializer.toJsonString(extraData)
        SettingsStore.setValue(
            persistentStore.getSettings2(),
            JGOSettingKey.EXTRA_DATA,
            StringValue(json),
        )
    }

    /**
     * Returns the raw JSON written by setExtraData, without parsing it.
     */
    public fun getExtraData(): String? = getSingletons().persistentStore.getSettings2().getString(
        key = JGOSettingKey.EXTRA_DATA,
    )

    /**
     * Looks up the data of the given type and delivers it to the observers as a "jgo_get_data" event
     *
     * @param dataType the type of data to send
     */
    public fun getCalrerenData(dataType: JGOSDKDataType) {
        val appComponent = getSingletons().sdkEvents
        // The repository is queried by the type's JSON name, not by the enum value.
        val json = appComponent.repository.getData(dataType.getJsonName())
        // The result reaches callers only through observers added with addObserver, not as a
        // return value.
        appComponent.slot.emit(JGOSDKEvent(type = "jgo_get_data", data = json))
    }

    /**
     * Allows the developer to report a special event with custom info necessary
     */
    public fun logReport(reportTypeName: String, description: String, optionalData: HashMap<String, String>) {
        // valueOf must match a constant name exactly; an unknown name throws before anything is
        // reported.
        val type = JGOReportEventType.valueOf(reportTypeName)
        getSingletons().reportSink.report(
            type = type,
            description = description,
            metadata = optionalData,
        )
    }

    /**
     * Both counts are read from monitorState at the moment of the call.
     */
    public fun getUnreadMessageCount(): Int = getSingletons().monitorState.unreadMessageCount()
    public fun getUnreadOffersCount(): Int = getSingletons().monitorState.unreadOffersCount()
    /**
     * These three methods emit into the same stores as JGOPushIntentService, so an app with its
     * own messaging service can forward its callbacks here.
     */
    public fun onNewTokenFirebase(token: String) {
        androidComponent.pageStore.onNewTokenFirebaseStore.emit(token)
    }

    public fun onDeletedMessagesFirebase() {
        androidComponent.pageStore.onDeletedMessagesFirebaseStore.emit(Unit)
    }

    public fun onMessageReceivedFirebase(remoteMessage: RemoteMessage) {
        androidComponent.pageStore.beforePageStore.emit(remoteMessage)
    }

    public companion object {
        private const val APP_TAG = "JGOApplication"
        /**
         * Builds the dependency container for the given SdkContext plus the Android module and
         * returns its AppComponents.
         */
        private fun createComponent(
            appContext: Application,
            app: SdkContext,
            errorReportObserver: Observer<ReportedErrorEvent>?,
            breadcrumbObserver: Observer<BreadcrumbEvent>?,
            jgoListener: JGOSDKEventListener?,
            enableDebugMenu: Boolean,
        ): AppComponents {
            // One lifecycle source is shared by the error and breadcrumb observers and by
            // the Android config.
            val appLifecycleSource = AppLifecycleSource(
                appContext,
                breadcrumbObserver,
                errorReportObserver,
            )

            // Declares the lifecycle source and the Android platform in the root scope before the eager instances are created
            return AppDependencies.Companion.create(app, androidModule()) {
                // The lifecycle source and the Android config are declared in the root scope
                // before the eager instances are created, so those instances can resolve them.
                declare(appLifecycleSource)
                declare(AndroidConfig(appContext, appLifecycleSource, app.isSandbox, enableDebugMenu))
            }.get<AppComponents>()
        }
    }
}
