package com.calreren.sdk.infra

import core.SdkContext
import app.modules.ModelJsonCodec
import app.script.ValueMapResolver
import app.session.SessionHolder
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.ContentEventBus
import com.calreren.sdk.box.PlatformValueSource
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.inspector.InspectorDefault
import com.calreren.sdk.integration.oasis.BeaconScanner
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.network.FencesDownloader
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.NetworkHeaders
import com.calreren.sdk.persistent.GlobalSettings
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.AnalyticsReporter
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.TimestampConverter
import com.calreren.sdk.persistent.BeaconStore as BeaconRepository

/**
 * Anything related to extension creation
 */
internal data class ExtensionContext(
   /**
    * Data associated specifically with the current running app instance
    */
   val app: SdkContext,
   /**
    * Data associated with this running platform (device)
    */
   val platform: DeviceInfo,

   /**
    * Detailed information about the target platform
    */
   val target: JGOTargetPlatform,

   /**
    * A class to allow writing messages to the system log (adb log, etc.)
    */
   val logger: JGOLogger,

   /**
    * Lifecycle event notifications
    */
   val lifecycleEvents: ObservableHolder,

   /**
    * Global variable repository
    */
   val variableRepository: VariableRepository,

   /**
    * Allows prompting the user for runtime permissions
    */
   val permissionPrompts: PermissionPrompts,

   /**
    * Access to various permissions
    */
   val appPermissions: PermissionManager,

   /**
    * The object responsible for state used by device system preferences (audio, etc)
    */
   val systemSettings: DisposableMarker,

   /**
    * Access to information about the interaction state (in transition, selected bars, etc)
    */
   val interactionState: SyncState,

   /**
    * Queued network calls
    */
   val networkQueue: JGONetworkQueue,

   /**
    * Allow managing the HTTP headers we send out with every network operation
    */
   val networkHeaders: NetworkHeaders,

   /**
    * Make direct HTTP network calls
    */
   val http: JGOHttp,

   /**
    * Clearing any session data
    */
   val session: UserStateCleaner,

   /**
    * Writing device-specific data
    */
   val deviceSettings: SettingsEditor,

   /**
    * Reporting significant events / error messages
    */
   val report: SdkReporter,

   /**
    * Accessing property get / set for the framework
    */
   val propertyManager: JGOPropertyManager,

   /**
    * Executor for platform independent tasks
    */
   val executor: TaskExecutor,

   /**
    * Monitoring of variable changes
    */
   val variableMonitor: JGOVariableMonitor,
   /**
    * Means for common JSON parse / write operations
    */
   val json: ModelJsonCodec,

   /**
    * Where the user of the framework can query for beacon information
    */
   val beaconRepository: BeaconRepository,

   /**
    * Where the user of the framework can query for variable information
    */
   val sceneGlobals: BoxController,

   /**
    * Provides functions for common type conversion
    */
   val typeConverter: TimestampConverter,

   /**
    * Provides functions for localization
    */
   val localization: PhoneNumberService,

   /**
    * Provide functions for user locale setting
    */
   val localeSettings: LocaleManager2,

   /**
    * Provides the current time for the given device
    */
   val timeSource: SessionClock,

   /**
    * Provides functions for parsing time values
    */
   val timeParser: DateTimeParser,

   /**
    * Provides functions for presenting dialogs
    */
   val dialogs: JGODialogs,

   /**
    * Download and retrieve the latest geofence information
    */
   val fencesDownloader: FencesDownloader,

   /**
    * Access to global JavaScript variables and functions dealing with the overall application
    */
   val globals: PlatformValueSource,

   /**
    * Report analytics information
    */
   val analytics: AnalyticsReporter,

   val inspector : InspectorDefault,

   val preview : SessionHolder,

   val globalSettings: GlobalSettings,

   val beaconScanner: BeaconScanner,

   val eventBus: ContentEventBus,

   val instanceGlobalLookup: ValueMapResolver,
)
