/*
 * Bundles the services a box works with into one holder: logging, reporting, settings and scene
 * storage, variables, network and sync state, Android view hooks, assets, navigation, task
 * execution, events and gestures. Callers build it once through either constructor, then read the
 * public final fields or the three getters. No field is reassigned after construction, although
 * the referenced objects can still change their own state. The TimestampConverter-taking
 * constructor only rearranges its arguments and hands them to the primary one, which does all
 * field assignment. Each instance creates its own SceneLock instead of receiving one.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.android.ui.LayoutMeasureProvider;
import com.calreren.sdk.android.ui.UiContentCallback;
import com.calreren.sdk.assets.AssetMarker;
import com.calreren.sdk.infra.BackButtonHost;
import com.calreren.sdk.infra.SessionClock;
import com.calreren.sdk.infra.SessionTimeout;
import com.calreren.sdk.infra.ActionQueue;
import com.calreren.sdk.infra.DeepLinkManager;
import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.infra.JsDataInjector;
import com.calreren.sdk.infra.SyncState;
import com.calreren.sdk.infra.ThreeSlotState;
import com.calreren.sdk.infra.WebBridge;
import com.calreren.sdk.monitor.VariableFactory;
import com.calreren.sdk.network.FileMediaCache;
import com.calreren.sdk.persistent.SceneRepository;
import com.calreren.sdk.persistent.SettingsEditor;
import com.calreren.sdk.report.SdkReporter;
import com.calreren.sdk.ui.LoadingTracker;
import com.calreren.sdk.ui.NavStack;
import com.calreren.sdk.ui.tasks.TaskExecutor;
import com.calreren.sdk.util.Marker;
import com.calreren.sdk.util.TimestampConverter;

import core.SdkContext;
import app.modules.ModelJsonCodec;
import app.modules.ModuleLookup;

/**
 * Parameter class encapsulating box services details
 */
public final class BoxServices {
    /**
     * Every service is a public final field, read directly by callers; three of them are also
     * exposed through getters.
     */
    public final SdkContext analytics;
    public final JGOLogger infra;
    /**
     * Also returned by getClock.
     */
    public final SessionClock platform;
    public final SdkReporter reporter;
    public final SettingsEditor preferences;
    public final SceneRepository database;
    /**
     * Also returned by getVariableStore.
     */
    public final VariableRepository actionHandler;
    public final ImageSizeCache nodeCache;
    public final SyncState networkMonitor;
    public final ActionQueue fileSystem;
    public final BackButtonHost lifecycle;
    public final UiContentCallback androidView;
    public final LayoutMeasureProvider androidRenderer;
    public final FileMediaCache apiClient;
    public final AssetMarker assets;
    public final NavStack uiHost;
    public final JsDataInjector threading;
    public final SessionTimeout timer;
    /**
     * Also returned by getEndpoints.
     */
    public final UrlBuilder navigation;
    public final ModuleLookup imageLoader;
    public final JGOAnimator pushHandler;
    public final ModelJsonCodec fonts;
    /**
     * When the TimestampConverter constructor is used, this holds the same object as infra;
     * otherwise it is whatever logger the caller passed.
     */
    public final JGOLogger logger;
    public final Marker dispatcher;
    public final TaskExecutor executor;
    public final ScreenStateBox boxFactory;
    public final BoxController controller;
    public final DeepLinkManager scheduler;
    public final LoadingTracker screen;
    public final InfraUtilPair binding;
    public final ThreeSlotState events;
    public final VariableFactory monitor;
    public final WebBridge clipboard;
    public final ContentEventBus gestures;
    /** Serializes the attribute writes of animations. */
    public final SceneLock lock = new SceneLock();

    /**
     * Primary constructor: stores the arguments as references in the fields of the same names,
     * with no null checks or validation.
     */
    public BoxServices(SdkContext analytics, JGOLogger infra, SessionClock platform,
                       SdkReporter reporter, SettingsEditor preferences, SceneRepository database, VariableRepository actionHandler,
                       ImageSizeCache nodeCache, SyncState networkMonitor, ActionQueue fileSystem,
                       BackButtonHost lifecycle, UiContentCallback androidView, LayoutMeasureProvider androidRenderer,
                       FileMediaCache apiClient, AssetMarker assets, NavStack uiHost, JsDataInjector threading,
                       SessionTimeout timer, UrlBuilder navigation, ModuleLookup imageLoader, JGOAnimator pushHandler, ModelJsonCodec fonts,
                       JGOLogger logger, Marker dispatcher, TaskExecutor executor, ScreenStateBox boxFactory,
                       BoxController controller, DeepLinkManager scheduler, LoadingTracker screen, InfraUtilPair binding,
                       ThreeSlotState events, VariableFactory monitor, WebBridge clipboard, BoxImpl environment,
                       ContentEventBus gestures) {
        // Assignments follow the field declaration order. When a service is added, it needs a
        // matching assignment here, because a final field left unassigned fails compilation.
        this.analytics = analytics;
        this.infra = infra;
        this.platform = platform;
        this.reporter = reporter;
        this.preferences = preferences;
        this.database = database;
        this.actionHandler = actionHandler;
        this.nodeCache = nodeCache;
        this.networkMonitor = networkMonitor;
        this.fileSystem = fileSystem;
        this.lifecycle = lifecycle;
        this.androidView = androidView;
        this.androidRenderer = androidRenderer;
        this.apiClient = apiClient;
        this.assets = assets;
        this.uiHost = uiHost;
        this.threading = threading;
        this.timer = timer;
        this.navigation = navigation;
        this.imageLoader = imageLoader;
        this.pushHandler = pushHandler;
        this.fonts = fonts;
        this.logger = logger;
        this.dispatcher = dispatcher;
        this.executor = executor;
        this.boxFactory = boxFactory;
        this.controller = controller;
        this.scheduler = scheduler;
        this.screen = screen;
        this.binding = binding;
        this.events = events;
        this.monitor = monitor;
        this.clipboard = clipboard;
        this.gestures = gestures;
    }

    /**
     * Takes the session's timestamp converter where the logger stands, as the module factory passes
     * it; the scene's logger is then the infra logger.
     */
    public BoxServices(SdkContext analytics, JGOLogger infra, SessionClock platform,
                       SdkReporter reporter, SettingsEditor preferences, SceneRepository database, VariableRepository actionHandler,
                       ImageSizeCache nodeCache, SyncState networkMonitor, ActionQueue fileSystem,
                       BackButtonHost lifecycle, UiContentCallback androidView, LayoutMeasureProvider androidRenderer,
                       FileMediaCache apiClient, AssetMarker assets, NavStack uiHost, JsDataInjector threading,
                       SessionTimeout timer, UrlBuilder navigation, ModuleLookup imageLoader, JGOAnimator pushHandler, ModelJsonCodec fonts,
                       TimestampConverter converter, Marker dispatcher, TaskExecutor executor, ScreenStateBox boxFactory,
                       BoxController controller, DeepLinkManager scheduler, LoadingTracker screen, InfraUtilPair binding,
                       ThreeSlotState events, VariableFactory monitor, WebBridge clipboard, BoxImpl environment,
                       ContentEventBus gestures) {
        // Delegating keeps field assignment in one place. infra is passed again in the logger
        // slot, and the other services go through in the primary constructor's order.
        this(analytics, infra, platform, reporter, preferences, database, actionHandler, nodeCache, networkMonitor,
                fileSystem, lifecycle, androidView, androidRenderer, apiClient, assets, uiHost, threading, timer,
                navigation, imageLoader, pushHandler, fonts, infra, dispatcher, executor, boxFactory, controller,
                scheduler, screen, binding, events, monitor, clipboard, environment, gestures);
    }

    /** The builder of the backend's URLs. */
    public UrlBuilder getEndpoints() { return navigation; }

    /** The environment's variables. */
    public VariableRepository getVariableStore() { return actionHandler; }

    /** The session's clock. */
    public SessionClock getClock() { return platform; }
}
