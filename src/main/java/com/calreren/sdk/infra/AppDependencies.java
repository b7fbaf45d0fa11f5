/*
 * Collects the SDK's collaborators into one fixed set of references. The constructor receives
 * every dependency, keeps a chosen subset in public final fields that callers read directly, and
 * discards the rest. Several fields are extra names for one argument: http, network and jgoHttp
 * share one client, and boxStore and monitorState share one variable repository. The cleaner,
 * scoped store, reporter and task executor each appear under two names. The settings store is also
 * exposed as a SettingsStore2 through a cast, and that view, with the network queue, feeds the one
 * UpdateChecker built here. None of the references can change after construction.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.SdkConfiguration;
import com.calreren.sdk.actiondata.ActionFactory;
import com.calreren.sdk.android.ui.LayoutMeasureProvider;
import com.calreren.sdk.android.ui.UiContentCallback;
import com.calreren.sdk.assets.JGOImageFetcher;
import com.calreren.sdk.assets.JGOAssetPreloader;
import com.calreren.sdk.box.BoxController;
import com.calreren.sdk.box.BoxEventRegistry;
import com.calreren.sdk.box.BoxLayoutState;
import com.calreren.sdk.box.BoxRenderer;
import com.calreren.sdk.box.BoxServices;
import com.calreren.sdk.box.ContentEventBus;
import com.calreren.sdk.box.ImageSizeCache;
import com.calreren.sdk.box.LocaleMessagesDownloader;
import com.calreren.sdk.box.ReplicatorBoxImpl;
import com.calreren.sdk.box.ScreenStateBox;
import com.calreren.sdk.box.UrlBuilder;
import com.calreren.sdk.box.VariableRepository;
import com.calreren.sdk.inspector.InspectorDefault;
import com.calreren.sdk.integration.oasis.BeaconScanner;
import com.calreren.sdk.location.fences.JGOGeofences;
import com.calreren.sdk.monitor.JGOVariableMonitor;
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor;
import com.calreren.sdk.monitor.VariableFactory;
import com.calreren.sdk.network.BackgroundImageDownloader;
import com.calreren.sdk.network.JGOFencesDownloader;
import com.calreren.sdk.network.FileMediaCache;
import com.calreren.sdk.network.HttpSettings;
import com.calreren.sdk.network.JGOFencesTrigger;
import com.calreren.sdk.network.JGOHttp;
import com.calreren.sdk.network.JGONetworkQueue;
import com.calreren.sdk.network.NetworkErrors;
import com.calreren.sdk.network.SceneDependencyAnalyzer;
import com.calreren.sdk.network.SceneDownloadQueue;
import com.calreren.sdk.network.JGOSceneDownloader;
import com.calreren.sdk.network.StartupLauncher;
import com.calreren.sdk.persistent.FenceRestorer;
import com.calreren.sdk.persistent.PersistentCache;
import com.calreren.sdk.persistent.SceneRepository;
import com.calreren.sdk.persistent.SettingEntry;
import com.calreren.sdk.persistent.SettingsBackend;
import com.calreren.sdk.persistent.SettingsEditor;
import com.calreren.sdk.persistent.SettingsReader;
import com.calreren.sdk.persistent.SettingsStore;
import com.calreren.sdk.property.JGOPropertyManager;
import com.calreren.sdk.report.AnalyticsReporter;
import com.calreren.sdk.report.JGOReportUploader;
import com.calreren.sdk.report.SdkReporter;
import com.calreren.sdk.span.SpanDependencies;
import com.calreren.sdk.ui.AppViewModel;
import com.calreren.sdk.ui.JGODialogs;
import com.calreren.sdk.ui.LoadingTracker;
import com.calreren.sdk.ui.NavStack;
import com.calreren.sdk.ui.compose.JGOComposeFontLoader;
import com.calreren.sdk.ui.tasks.LocalNavigator;
import com.calreren.sdk.ui.tasks.JGORootSceneRenderer;
import com.calreren.sdk.ui.tasks.TaskExecutor;
import com.calreren.sdk.ui.tasks.TrayRenderer;
import com.calreren.sdk.infra.DisposableMarker;
import com.calreren.sdk.util.TimestampConverter;
import core.SdkContext;
import app.location.LocationFenceHandler;
import app.modules.ModelJsonCodec;
import app.modules.ModuleLookupImpl;
import app.session.SessionHolder;

/**
 * Final, with no methods beyond its constructor, so callers read the fields directly. Adding a
 * collaborator needs a parameter, a field and an assignment kept in step.
 */
public final class AppDependencies {
    /**
     * A static companion created once at class load, apart from any instance's fields.
     */
    public static final AppDependenciesCompanion Companion = new AppDependenciesCompanion();
    /**
     * Each argument kept under its own name is stored unchanged and without a null check, so a
     * null argument stays null in its field.
     */
    public final SdkContext sdkContext;
    public final ModuleLookupImpl moduleLookup;
    public final PlatformTimeProvider platformTimeProvider;
    /**
     * The same executor as taskRunner; both fields hold the one object passed in.
     */
    public final TaskExecutor taskExecutor;
    public final JGOPropertyManager propertyManager;
    /**
     * The same object as persistentStore, which sees it as a SettingsStore2.
     */
    public final SettingsStore settingsStore;
    public final SyncState syncState;
    /**
     * Typed with the util package's Marker by its full name, because the simple name Marker in
     * this package resolves to com.calreren.sdk.infra.Marker.
     */
    public final com.calreren.sdk.util.Marker dispatcherRouter;
    public final PermissionManager permissionManager;
    /**
     * Not to be confused with boxStore, which holds the variable repository rather than this
     * renderer.
     */
    public final BoxRenderer boxRenderer;
    /**
     * Also exposed as sdkEvents; both names refer to the one argument.
     */
    public final ScopedStore scopedStore;
    /**
     * Also exposed as reportSink; one reporter under two names.
     */
    public final SdkReporter sdkReporter;
    public final UriHandler uriHandler;
    public final DeepLinkManager deepLinkManager;
    public final StreamingValue streamingValue;
    /**
     * Kept here and also handed to the UpdateChecker, so both work with one queue.
     */
    public final JGONetworkQueue networkQueue;
    /**
     * A different object from monitorState, which holds the variableRepository argument.
     */
    public final JGOVariableMonitor variableMonitor;
    public final PromotedSettingsController promotedSettingsController;
    public final JGOAssetPreloader assetPreloader;
    public final SessionHolder sessionHolder;
    public final JGOComposeFontLoader fontLoader;
    public final DateTimeParser dateTimeParser;
    public final PersistentCache persistentCache;
    public final JGOReportUploader reportUploader;
    /**
     * The same cleaner as rStore.
     */
    public final UserStateCleaner userStateCleaner;
    public final DeviceIdProvider deviceIdProvider;
    public final AppViewModel appViewModel;
    public final WebBridge webBridge;
    public final LocationFenceHandler locationFenceHandler;
    public final JGOLogger logger;
    public final ObservableHolder handler;
    public final ViewStateHolder viewStateHolder;
    public final BackButtonHost uiTaskRunner;
    /** The client that downloads and calls the backend; also read as network. */
    public final JGOHttp http;
    /** The environment's variables, read by key. */
    public final VariableRepository boxStore;
    /** Writes values such as the app's extra data as JSON text. */
    public final ModelJsonCodec jsonSerializer;
    /** Raises the new version flag from the server's minimum version. */
    public final UpdateChecker updateChecker;
    /** Tells of each logout, when the user's state is cleared. */
    public final UserStateCleaner rStore;
    /** The events the SDK gives the app and the data it hands out on request. */
    public final ScopedStore sdkEvents;
    /** The settings of the active property, kept across starts. */
    public final com.calreren.sdk.persistent.SettingsStore2 persistentStore;
    /** Sends the app's own reports. */
    public final SdkReporter reportSink;
    /** The variables that hold the unread counts. */
    public final VariableRepository monitorState;
    /** Runs the SDK's tasks on its scopes. */
    public final TaskExecutor taskRunner;
    /** The HTTP client, as downloads name it. */
    public final JGOHttp network;
    /**
     * A third name for the client in http and network; all three hold the one constructor
     * argument.
     */
    public final JGOHttp jgoHttp;

    /**
     * Only the arguments assigned below outlive construction; the rest, such as bootstrapper,
     * navStack and dialogs, are accepted and dropped. No argument is validated, so the object is
     * only as complete as its inputs.
     */
    public AppDependencies(SdkContext sdkContext, Bootstrapper bootstrapper, TimestampConverter timestampConverter,
            NavStack navStack, ModuleLookupImpl moduleLookup, PlatformTimeProvider platformTimeProvider,
            TaskExecutor taskExecutor, JGODialogs dialogs, LoadingTracker loadingTracker, HapticHandler hapticHandler,
            PlatformScriptBinding scriptBinding, SettingsBackend settingsBackend, JGOPropertyManager propertyManager,
            SettingsStore settingsStore, SettingsReader settingsReader, SettingsEditor settingsEditor,
            com.calreren.sdk.persistent.SceneRepository sceneRepository, SyncState syncState,
            com.calreren.sdk.util.Marker dispatcherRouter,
            FenceRestorer fenceRestorer, BoxController boxController, PermissionManager permissionManager,
            SettingEntry settingEntry, BoxEventRegistry boxEventRegistry, SessionTimeout sessionTimeout,
            DisposableMarker disposableMarker, BoxRenderer boxRenderer, BoxServices boxServices,
            PhoneNumberService phoneNumberService, SdkConfiguration sdkConfiguration, ScopedStore scopedStore,
            SdkReporter sdkReporter, ContentEventBus contentEventBus, ImageSizeCache imageSizeCache, JGOHttp http,
            VariableFactory variableFactory, ModelJsonCodec modelJsonCodec, UriHandler uriHandler,
            DeepLinkManager deepLinkManager, ActionQueue actionQueue, StreamingValue streamingValue,
            HttpSettings httpSettings, JGONetworkQueue networkQueue, NetworkErrors networkErrors,
            LocaleManager2 localeManager, JGOSceneDownloader sceneDownloader, JGOVariableMonitor variableMonitor,
            PromotedSettingsController promotedSettingsController, AnalyticsReporter analyticsReporter,
            SceneDownloadQueue sceneDownloadQueue, BeaconScanner scanner, InspectorDefault inspector,
            JGOAssetPreloader assetPreloader, SceneDependencyAnalyzer sceneDependencyAnalyzer,
            BackgroundImageDownloader backgroundImageDownloader, BoxLayoutState boxLayoutState,
            LocaleMessagesDownloader localeMessagesDownloader, FileMediaCache fileMediaCache,
            LayoutMeasureProvider layoutMeasureProvider, UiContentCallback uiContentCallback,
            JGOFencesDownloader fencesDownloader, JGOGeofences geofences, SessionHolder sessionHolder,
            WebBridge webBridge, LocationFenceHandler locationFenceHandler, JGOFencesTrigger fencesTrigger,
            JGOComposeFontLoader fontLoader, DateTimeParser dateTimeParser, DownloadQueue downloadQueue,
            com.calreren.sdk.network.StartupLauncher startupLauncher, JGOImageFetcher imagePreloader, PersistentCache persistentCache,
            ReplicatorBoxImpl replicatorBox, ScreenStateBox screenStateBox,
            JGOSceneExpirationMonitor sceneExpirationMonitor, SubContentRegistry subContentRegistry,
            JGOReportUploader reportUploader, UserStateCleaner userStateCleaner, UrlBuilder urlBuilder,
            JGORootSceneRenderer rootSceneRenderer, TrayRenderer trayRenderer, LocalNavigator localNavigator,
            DeviceIdProvider deviceIdProvider, UrlSecurityPolicy urlSecurityPolicy, AppViewModel appViewModel,
            SpanDependencies spanDependencies, ActionFactory actionFactory, VariableRepository variableRepository,
            JGOLogger logger, ObservableHolder handler, ViewStateHolder viewStateHolder, BackButtonHost uiTaskRunner) {
        this.sdkContext = sdkContext;
        this.moduleLookup = moduleLookup;
        this.platformTimeProvider = platformTimeProvider;
        this.taskExecutor = taskExecutor;
        this.propertyManager = propertyManager;
        this.settingsStore = settingsStore;
        this.syncState = syncState;
        this.dispatcherRouter = dispatcherRouter;
        this.permissionManager = permissionManager;
        this.boxRenderer = boxRenderer;
        this.scopedStore = scopedStore;
        this.sdkReporter = sdkReporter;
        this.uriHandler = uriHandler;
        this.deepLinkManager = deepLinkManager;
        this.streamingValue = streamingValue;
        this.networkQueue = networkQueue;
        this.variableMonitor = variableMonitor;
        this.promotedSettingsController = promotedSettingsController;
        this.assetPreloader = assetPreloader;
        this.sessionHolder = sessionHolder;
        this.fontLoader = fontLoader;
        this.dateTimeParser = dateTimeParser;
        this.persistentCache = persistentCache;
        this.reportUploader = reportUploader;
        this.userStateCleaner = userStateCleaner;
        this.deviceIdProvider = deviceIdProvider;
        this.appViewModel = appViewModel;
        this.webBridge = webBridge;
        this.locationFenceHandler = locationFenceHandler;
        this.logger = logger;
        this.handler = handler;
        this.viewStateHolder = viewStateHolder;
        this.uiTaskRunner = uiTaskRunner;
        // From here on, most fields are filled from arguments already stored above under other
        // names, giving each of those collaborators a second or third name.
        this.http = http;
        // One VariableRepository backs both boxStore here and monitorState below, so a write
        // through either name is seen through the other.
        this.boxStore = variableRepository;
        this.jsonSerializer = modelJsonCodec;
        this.rStore = userStateCleaner;
        this.sdkEvents = scopedStore;
        // Downcasts the settings store: construction fails with ClassCastException if the given
        // store is not a SettingsStore2, while a null store passes through as null.
        this.persistentStore = (com.calreren.sdk.persistent.SettingsStore2) settingsStore;
        // Must follow the cast above, since reading this.persistentStore earlier would give
        // UpdateChecker null. It is the only collaborator built here rather than passed in.
        this.updateChecker = new UpdateChecker(this.persistentStore, networkQueue);
        this.reportSink = sdkReporter;
        this.monitorState = variableRepository;
        this.taskRunner = taskExecutor;
        // network and jgoHttp both alias http; none of the three differs from the argument.
        this.network = http;
        this.jgoHttp = http;
    }
}
