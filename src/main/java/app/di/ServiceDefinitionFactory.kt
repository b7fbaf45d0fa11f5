/*
 * Builds SDK services for a Koin container: each instance of this class stands for one definition,
 * and its index picks which object invoke constructs. On each call the chosen branch resolves the
 * constructor arguments from the given scope with scope.get, in the order they are written, and
 * passes them positionally to the service's constructor, so that listing must match the
 * constructor's parameter order. The result is typed Any, so whoever registers an instance must
 * pair each index with the type its branch returns. Branches depend on each other's products
 * through the scope. For example, the Reporter built at index 14 needs the ExpressionEvaluator
 * built at index 4, which in turn needs the Logger built at index 23.
 */
package app.di

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import analytics.AnalyticsTracker
import com.calreren.android.ActivityTracker
import com.calreren.android.AndroidDateFormatter
import com.calreren.android.AndroidDeviceInfo
import com.calreren.android.AndroidLocation
import com.calreren.android.AndroidPermissions
import com.calreren.android.AndroidPlatform
import com.calreren.android.AndroidStorage
import com.calreren.android.ApplicationController
import com.calreren.android.LaunchHandler
import com.calreren.android.PushTokenProvider
import com.calreren.sdk.SdkState
import com.calreren.sdk.actiondata.ActionContext
import com.calreren.sdk.actiondata.ActionDataStore
import com.calreren.sdk.android.notifications.LegacyNotificationService
import com.calreren.sdk.android.notifications.ModernNotificationService
import com.calreren.sdk.android.notifications.NotificationService
import com.calreren.sdk.android.ui.AndroidTextMeasurer
import com.calreren.sdk.assets.AssetManager
import com.calreren.sdk.box.BoxActions
import com.calreren.sdk.box.BoxEvents
import com.calreren.sdk.box.BoxFactory
import com.calreren.sdk.box.BoxInput
import com.calreren.sdk.box.BoxLayout
import com.calreren.sdk.box.BoxStyles
import com.calreren.sdk.box.BoxTimer
import com.calreren.sdk.box.BoxVariables
import com.calreren.sdk.box.SceneRegistry
import com.calreren.sdk.infra.AppEvents
import com.calreren.sdk.infra.AppLifecycle
import com.calreren.sdk.infra.AppScope
import com.calreren.sdk.infra.AppVersion
import com.calreren.sdk.infra.ApplicationInfo
import com.calreren.sdk.infra.BackgroundTasks
import com.calreren.sdk.infra.Clipboard
import com.calreren.sdk.infra.Clock
import com.calreren.sdk.infra.Connectivity
import com.calreren.sdk.infra.CrashReporter
import com.calreren.sdk.infra.DeviceIdentity
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.infra.DispatcherProvider
import com.calreren.sdk.infra.Environment
import com.calreren.sdk.infra.HapticFeedback
import com.calreren.sdk.infra.LocaleProvider
import com.calreren.sdk.infra.LocationProvider
import com.calreren.sdk.infra.Logger
import com.calreren.sdk.infra.LoggerConfig
import com.calreren.sdk.infra.MainThreadRunner
import com.calreren.sdk.infra.Permissions
import com.calreren.sdk.infra.Platform
import com.calreren.sdk.infra.PlatformServices
import com.calreren.sdk.infra.Scheduler
import com.calreren.sdk.infra.SessionState
import com.calreren.sdk.infra.TimeZoneProvider
import com.calreren.sdk.infra.UrlOpener
import com.calreren.sdk.inspector.Inspector
import com.calreren.sdk.integration.oasis.OasisClient
import com.calreren.sdk.location.fences.FenceManager
import com.calreren.sdk.monitor.ActivityMonitor
import com.calreren.sdk.monitor.MonitorRegistry
import com.calreren.sdk.network.ApiClient
import com.calreren.sdk.network.ConnectionMonitor
import com.calreren.sdk.network.ConnectivityChecker
import com.calreren.sdk.network.HttpClient
import com.calreren.sdk.network.NetworkService
import com.calreren.sdk.network.RequestQueue
import com.calreren.sdk.network.ResponseParser
import com.calreren.sdk.network.ServerConfig
import com.calreren.sdk.network.UploadService
import com.calreren.sdk.persistent.BeaconStore
import com.calreren.sdk.persistent.CacheStore
import com.calreren.sdk.persistent.FenceStore
import com.calreren.sdk.persistent.HistoryStore
import com.calreren.sdk.persistent.KeyValueDatabase
import com.calreren.sdk.persistent.LocationStore
import com.calreren.sdk.persistent.PersistentState
import com.calreren.sdk.persistent.PropertyStorage
import com.calreren.sdk.persistent.RegionStore
import com.calreren.sdk.persistent.ReportDatabase
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.UserDatabase
import com.calreren.sdk.persistent.UserStore
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.ReportBuilder
import com.calreren.sdk.report.ReportFormatter
import com.calreren.sdk.report.ReportRepository
import com.calreren.sdk.report.ReportScheduler
import com.calreren.sdk.report.Reporter
import com.calreren.sdk.span.SpanRenderer
import com.calreren.sdk.ui.DialogController
import com.calreren.sdk.ui.KeyboardState
import com.calreren.sdk.ui.SceneNavigator
import com.calreren.sdk.ui.ScreenMetrics
import com.calreren.sdk.ui.ThemeProvider
import com.calreren.sdk.ui.UiController
import com.calreren.sdk.ui.compose.ComposeRenderer
import com.calreren.sdk.ui.tasks.TaskHistory
import com.calreren.sdk.ui.tasks.TaskQueue
import com.calreren.sdk.ui.tasks.TaskRunner
import com.calreren.sdk.ui.tasks.TaskScheduler
import com.calreren.sdk.util.Debouncer
import com.calreren.sdk.util.JsonParser
import com.calreren.sdk.util.ModuleOwner
import com.calreren.sdk.util.TimeSource
import config.AppConfig
import expressions.ExpressionCompiler
import expressions.ExpressionEvaluator
import expressions.ExpressionParser
import expressions.ExpressionService
import media.MediaManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import scripting.ScriptBridge
import scripting.ScriptCache
import scripting.ScriptEngine
import scripting.ScriptLoader
import sync.SyncManager

// Koin single-definition factories; the index selects which service is built.
class ServiceDefinitionFactory(
  @JvmField val index: Int,
) : (Scope, ParametersHolder) -> Any {

  // The owner is not used; only the index is kept.
  constructor(owner: ModuleOwner, index: Int) : this(index)

  /**
   * Matches the function type Koin accepts as a definition, so an instance can be handed to the
   * container directly. Each call constructs a fresh object; reuse comes only from how the
   * container registers the definition. A scope.get for a type with no matching definition makes
   * Koin throw, so a missing registration surfaces when the service is first resolved, not when
   * the module is declared.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
    // Indexes 0 through 28 each have their own branch. Every other Int, negative values included,
    // falls through to else and builds an AndroidPlatform, so an out-of-range index produces a
    // platform object rather than an error.
    when (index) {
      // Builds a NetworkService from 23 dependencies resolved one after another, in exactly the
      // order the constructor takes them.
      0 -> {
        val logger: Logger = scope.get()
        val reporter: Reporter = scope.get()
        val appScope: AppScope = scope.get()
        val userStore: UserStore = scope.get()
        val taskScheduler: TaskScheduler = scope.get()
        val appEvents: AppEvents = scope.get()
        val dialogController: DialogController = scope.get()
        val cacheStore: CacheStore = scope.get()
        val apiClient: ApiClient = scope.get()
        // CacheStore is resolved a second time with the same type and no qualifier, so both
        // constructor slots receive whatever the scope's single CacheStore definition yields.
        // Under a single definition, that is the same instance twice.
        val secondCacheStore: CacheStore = scope.get()
        val activityMonitor: ActivityMonitor = scope.get()
        val clock: Clock = scope.get()
        val connectionMonitor: ConnectionMonitor = scope.get()
        val sceneRegistry: SceneRegistry = scope.get()
        val boxFactory: BoxFactory = scope.get()
        val requestQueue: RequestQueue = scope.get()
        val locationProvider: LocationProvider = scope.get()
        val appLifecycle: AppLifecycle = scope.get()
        val sessionState: SessionState = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        val responseParser: ResponseParser = scope.get()
        val serverConfig: ServerConfig = scope.get()
        val composeRenderer: ComposeRenderer = scope.get()
        return NetworkService(logger, reporter, appScope, userStore, taskScheduler, appEvents, dialogController,
          cacheStore, apiClient, secondCacheStore, activityMonitor, clock, connectionMonitor, sceneRegistry,
          boxFactory, requestQueue, locationProvider, appLifecycle, sessionState, dispatcherProvider,
          responseParser, serverConfig, composeRenderer)
      }
      // This is the largest branch: 55 dependencies are resolved eagerly before ActionContext is
      // constructed. Building a context therefore forces every one of those services to exist
      // first, and any single missing definition stops the whole context from being built.
      1 -> {
        val applicationInfo: ApplicationInfo = scope.get()
        val logger: Logger = scope.get()
        val platform: Platform = scope.get()
        val deviceIdentity: DeviceIdentity = scope.get()
        val locationProvider: LocationProvider = scope.get()
        val manager: JGOPropertyManager = scope.get()
        val connectivity: Connectivity = scope.get()
        val appEvents: AppEvents = scope.get()
        val sceneRegistry: SceneRegistry = scope.get()
        val scheduler: Scheduler = scope.get()
        val clock: Clock = scope.get()
        val screenMetrics: ScreenMetrics = scope.get()
        val keyboardState: KeyboardState = scope.get()
        val dialogController: DialogController = scope.get()
        val settingsStore: SettingsStore = scope.get()
        val historyStore: HistoryStore = scope.get()
        val reporter: Reporter = scope.get()
        val connectionMonitor: ConnectionMonitor = scope.get()
        val assetManager: AssetManager = scope.get()
        val activityMonitor: ActivityMonitor = scope.get()
        val apiClient: ApiClient = scope.get()
        val httpClient: HttpClient = scope.get()
        val serverConfig: ServerConfig = scope.get()
        val sceneNavigator: SceneNavigator = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        val appLifecycle: AppLifecycle = scope.get()
        val permissions: Permissions = scope.get()
        val localeProvider: LocaleProvider = scope.get()
        val mainThreadRunner: MainThreadRunner = scope.get()
        val userStore: UserStore = scope.get()
        val monitorRegistry: MonitorRegistry = scope.get()
        val actionDataStore: ActionDataStore = scope.get()
        val taskScheduler: TaskScheduler = scope.get()
        val taskQueue: TaskQueue = scope.get()
        val taskHistory: TaskHistory = scope.get()
        val taskRunner: TaskRunner = scope.get()
        val deviceInfo: DeviceInfo = scope.get()
        val expressionEvaluator: ExpressionEvaluator = scope.get()
        val sdkState: SdkState = scope.get()
        val boxStyles: BoxStyles = scope.get()
        val debouncer: Debouncer = scope.get()
        val jsonParser: JsonParser = scope.get()
        val boxVariables: BoxVariables = scope.get()
        val urlOpener: UrlOpener = scope.get()
        val spanRenderer: SpanRenderer = scope.get()
        val boxActions: BoxActions = scope.get()
        val uploadService: UploadService = scope.get()
        val boxEvents: BoxEvents = scope.get()
        val reportScheduler: ReportScheduler = scope.get()
        val analyticsTracker: AnalyticsTracker = scope.get()
        val oasisClient: OasisClient = scope.get()
        val appVersion: AppVersion = scope.get()
        val boxTimer: BoxTimer = scope.get()
        val backgroundTasks: BackgroundTasks = scope.get()
        val inspector: Inspector = scope.get()
        return ActionContext(applicationInfo, logger, platform, deviceIdentity, locationProvider, manager,
          connectivity, appEvents, sceneRegistry, scheduler, clock, screenMetrics, keyboardState, dialogController,
          settingsStore, historyStore, reporter, connectionMonitor, assetManager, activityMonitor, apiClient,
          httpClient, serverConfig, sceneNavigator, dispatcherProvider, appLifecycle, permissions, localeProvider,
          mainThreadRunner, userStore, monitorRegistry, actionDataStore, taskScheduler, taskQueue, taskHistory,
          taskRunner, deviceInfo, expressionEvaluator, sdkState, boxStyles, debouncer, jsonParser, boxVariables,
          urlOpener, spanRenderer, boxActions, uploadService, boxEvents, reportScheduler, analyticsTracker,
          oasisClient, appVersion, boxTimer, backgroundTasks, inspector)
      }
      // ExpressionService takes the ExpressionCompiler built at index 3, which also needs a
      // ScriptCache. Both therefore draw on the scope's one ScriptCache definition.
      2 -> {
        val scriptLoader: ScriptLoader = scope.get()
        val scriptCache: ScriptCache = scope.get()
        val scriptBridge: ScriptBridge = scope.get()
        val expressionCompiler: ExpressionCompiler = scope.get()
        return ExpressionService(scriptLoader, scriptCache, scriptBridge, expressionCompiler)
      }
      // Of the compiler's five inputs, only the Logger (index 23) is constructed in this class;
      // the parser, engine, cache and JSON parser come from other definitions in the scope.
      3 -> {
        val expressionParser: ExpressionParser = scope.get()
        val logger: Logger = scope.get()
        val scriptEngine: ScriptEngine = scope.get()
        val scriptCache: ScriptCache = scope.get()
        val jsonParser: JsonParser = scope.get()
        return ExpressionCompiler(expressionParser, logger, scriptEngine, scriptCache, jsonParser)
      }
      // The Logger is resolved inline with an explicit type argument, because there is no typed
      // local variable from which Kotlin could infer it.
      4 -> {
        return ExpressionEvaluator(scope.get<Logger>())
      }
      // LocationStore combines the fence manager, the region, fence and beacon stores, and the
      // scene registry. None of these five is built in this class.
      5 -> {
        val sceneRegistry: SceneRegistry = scope.get()
        val fenceManager: FenceManager = scope.get()
        val regionStore: RegionStore = scope.get()
        val fenceStore: FenceStore = scope.get()
        val beaconStore: BeaconStore = scope.get()
        return LocationStore(sceneRegistry, fenceManager, regionStore, fenceStore, beaconStore)
      }
      // UserStore needs the JGOPropertyManager from index 10, so resolving a UserStore for the
      // first time can trigger PropertyStorage, AppConfig and Logger creation first.
      6 -> {
        val logger: Logger = scope.get()
        val userDatabase: UserDatabase = scope.get()
        val platform: Platform = scope.get()
        val timeSource: TimeSource = scope.get()
        val manager: JGOPropertyManager = scope.get()
        return UserStore(logger, userDatabase, platform, timeSource, manager)
      }
      // Two KeyValueDatabase arguments are passed. The first is the unqualified definition; the
      // second is the one registered under the StringQualifier named here. That string must match
      // the registration exactly, or Koin finds no definition and throws. Kotlin evaluates
      // arguments left to right, so Platform and JGOPropertyManager are resolved before either
      // database.
      7 -> {
        return PersistentState(scope.get<Platform>(),
          scope.get<JGOPropertyManager>(),
          scope.get<KeyValueDatabase>(),
          scope.get<KeyValueDatabase>(StringQualifier("com.calreren.sdk.persistent.JGOUUIDDatabaseQualifier")),
          scope.get<AppConfig>())
      }
      // SyncManager needs UserStore (index 6) and SceneNavigator (index 18). Through them it also
      // depends on JGOPropertyManager and Reporter, which are created first if not yet present.
      8 -> {
        val taskScheduler: TaskScheduler = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        val serverConfig: ServerConfig = scope.get()
        val userStore: UserStore = scope.get()
        val appEvents: AppEvents = scope.get()
        val logger: Logger = scope.get()
        val appConfig: AppConfig = scope.get()
        val sceneNavigator: SceneNavigator = scope.get()
        return SyncManager(taskScheduler, dispatcherProvider, serverConfig, userStore, appEvents, logger, appConfig,
          sceneNavigator)
      }
      // BoxVariables holds only the app scope and the scene registry; ActionContext at index 1
      // consumes it.
      9 -> {
        val appScope: AppScope = scope.get()
        val sceneRegistry: SceneRegistry = scope.get()
        return BoxVariables(appScope, sceneRegistry)
      }
      // Built from PropertyStorage, AppConfig and Logger. Indexes 1, 6, 7 and 12 all consume this
      // manager, so with a single definition they share one property manager.
      10 -> {
        val propertyStorage: PropertyStorage = scope.get()
        val appConfig: AppConfig = scope.get()
        val logger: Logger = scope.get()
        return JGOPropertyManager(propertyStorage, appConfig, logger)
      }
      // ReportScheduler receives the Reporter from index 14, so creating it also requires the
      // Logger and ExpressionEvaluator that Reporter needs.
      11 -> {
        val connectivity: Connectivity = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        val taskScheduler: TaskScheduler = scope.get()
        val reporter: Reporter = scope.get()
        return ReportScheduler(connectivity, dispatcherProvider, taskScheduler, reporter)
      }
      // All 21 arguments are resolved inline and evaluated left to right, so services are created
      // in the order shown, starting with Logger and ending with ActivityMonitor.
      12 -> {
        return ReportBuilder(scope.get<Logger>(),
          scope.get<CrashReporter>(), scope.get<Reporter>(),
          scope.get<ApiClient>(), scope.get<AppScope>(),
          scope.get<JGOPropertyManager>(),
          scope.get<ReportFormatter>(),
          scope.get<Environment>(),
          scope.get<SettingsStore>(),
          scope.get<CacheStore>(),
          scope.get<HistoryStore>(),
          scope.get<Platform>(), scope.get<TimeZoneProvider>(),
          scope.get<FenceManager>(), scope.get<ExpressionEvaluator>(),
          scope.get<TaskScheduler>(),
          scope.get<DeviceIdentity>(), scope.get<TimeSource>(),
          scope.get<MainThreadRunner>(), scope.get<Permissions>(),
          scope.get<ActivityMonitor>())
      }
      // Index 16 requests this object by the concrete type AndroidTextMeasurer, so it has to be
      // registered under that exact type for UiController to find it.
      13 -> {
        val sceneRegistry: SceneRegistry = scope.get()
        return AndroidTextMeasurer(sceneRegistry)
      }
      // Reporter is consumed by indexes 0, 1, 11, 12 and 18. Its ExpressionEvaluator input comes
      // from index 4 and its Logger from index 23.
      14 -> {
        val logger: Logger = scope.get()
        val platform: Platform = scope.get()
        val settingsStore: SettingsStore = scope.get()
        val cacheStore: CacheStore = scope.get()
        val clock: Clock = scope.get()
        val expressionEvaluator: ExpressionEvaluator = scope.get()
        val timeSource: TimeSource = scope.get()
        return Reporter(logger, platform, settingsStore, cacheStore, clock, expressionEvaluator, timeSource)
      }
      // SpanRenderer gets the URL opener and HTTP client alongside the scene registry, JSON parser
      // and task scheduler. None of these are built in this class.
      15 -> {
        val sceneRegistry: SceneRegistry = scope.get()
        val logger: Logger = scope.get()
        val jsonParser: JsonParser = scope.get()
        val taskScheduler: TaskScheduler = scope.get()
        val urlOpener: UrlOpener = scope.get()
        val httpClient: HttpClient = scope.get()
        return SpanRenderer(sceneRegistry, logger, jsonParser, taskScheduler, urlOpener, httpClient)
      }
      // UiController's 18 inputs include the AndroidTextMeasurer from index 13, the SceneNavigator
      // from index 18 and the DialogController from index 17. Resolving it can therefore build
      // those first.
      16 -> {
        val logger: Logger = scope.get()
        val deviceInfo: DeviceInfo = scope.get()
        val boxLayout: BoxLayout = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        val sceneNavigator: SceneNavigator = scope.get()
        val dialogController: DialogController = scope.get()
        val screenMetrics: ScreenMetrics = scope.get()
        val keyboardState: KeyboardState = scope.get()
        val clipboard: Clipboard = scope.get()
        val timeSource: TimeSource = scope.get()
        val boxInput: BoxInput = scope.get()
        val mediaManager: MediaManager = scope.get()
        val permissions: Permissions = scope.get()
        val hapticFeedback: HapticFeedback = scope.get()
        val appLifecycle: AppLifecycle = scope.get()
        val themeProvider: ThemeProvider = scope.get()
        val connectivity: Connectivity = scope.get()
        val textMeasurer: AndroidTextMeasurer = scope.get()
        return UiController(logger, deviceInfo, boxLayout, dispatcherProvider, sceneNavigator, dialogController,
          screenMetrics, keyboardState, clipboard, timeSource, boxInput, mediaManager, permissions, hapticFeedback,
          appLifecycle, themeProvider, connectivity, textMeasurer)
      }
      // Only a TaskScheduler is needed here. Indexes 0, 1 and 16 all consume the resulting
      // DialogController.
      17 -> {
        val taskScheduler: TaskScheduler = scope.get()
        return DialogController(taskScheduler)
      }
      // SceneNavigator depends on the Reporter from index 14, so the Reporter chain is created
      // before any navigator.
      18 -> {
        val reporter: Reporter = scope.get()
        val appScope: AppScope = scope.get()
        val logger: Logger = scope.get()
        val sceneRegistry: SceneRegistry = scope.get()
        return SceneNavigator(reporter, appScope, logger, sceneRegistry)
      }
      // This is the only branch that resolves nothing from the scope at all.
      19 -> {
        return KeyboardState()
      }
      20 -> {
        val logger: Logger = scope.get()
        return BoxTimer(logger)
      }
      // ReportRepository wraps the ReportDatabase resolved from the scope and nothing else.
      21 -> {
        val reportDatabase: ReportDatabase = scope.get()
        return ReportRepository(reportDatabase)
      }
      22 -> {
        // The Application itself is resolved and widened to Context in order to call
        // getSystemService. This means the Application type must be registered in the scope.
        val context: Context = scope.get<Application>()
        // The system service lookup is cast to the non-null NotificationManager type, so a failed
        // lookup stops construction here rather than inside the notification service.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // API level 23 is the split point: a device on 23 or newer gets ModernNotificationService,
        // while one on 22 or lower gets LegacyNotificationService. Both wrap the same manager.
        return if (Build.VERSION.SDK_INT >= 23) ModernNotificationService(manager)
          else LegacyNotificationService(manager)
      }
      // The Logger is built from the two observers exposed by LoggerConfig, primary first. Most
      // other branches in this class resolve this Logger.
      23 -> {
        val loggerConfig: LoggerConfig = scope.get()
        scope.get<Platform>()
        val primaryObserver: Observer = loggerConfig.primaryObserver
        val secondaryObserver: Observer = loggerConfig.secondaryObserver
        return Logger(primaryObserver, secondaryObserver)
      }
      // ConnectivityChecker only needs the Application; the fallback branch passes it on to
      // AndroidPlatform.
      24 -> {
        val application: Application = scope.get()
        return ConnectivityChecker(application)
      }
      // PushTokenProvider takes no constructor arguments.
      25 -> {
        return PushTokenProvider()
      }
      // LaunchHandler is constructed with no arguments.
      26 -> {
        scope.get<Platform>()
        scope.get<Logger>()
        return LaunchHandler()
      }
      // ApplicationController gets the Application, the Logger from index 23 and an
      // ActivityTracker, and is consumed by the fallback branch.
      27 -> {
        val application: Application = scope.get()
        val logger: Logger = scope.get()
        val activityTracker: ActivityTracker = scope.get()
        return ApplicationController(application, logger, activityTracker)
      }
      // The date formatter depends only on the scope's TimeSource.
      28 -> {
        val timeSource: TimeSource = scope.get()
        return AndroidDateFormatter(timeSource)
      }
      else -> {
        // The fallback branch assembles AndroidPlatform from eight Android services.
        // ApplicationController comes from index 27 and ConnectivityChecker from index 24, and
        // NotificationService is whatever the scope resolves for that type, which index 22 can
        // supply.
        val platformServices: PlatformServices = scope.get()
        val androidPermissions: AndroidPermissions = scope.get()
        val androidStorage: AndroidStorage = scope.get()
        val notificationService: NotificationService = scope.get()
        val applicationController: ApplicationController = scope.get()
        val androidLocation: AndroidLocation = scope.get()
        val connectivityChecker: ConnectivityChecker = scope.get()
        val androidDeviceInfo: AndroidDeviceInfo = scope.get()
        return AndroidPlatform(platformServices, androidPermissions, androidStorage, notificationService,
          applicationController, androidLocation, connectivityChecker, androidDeviceInfo)
      }
    }
  }
}
