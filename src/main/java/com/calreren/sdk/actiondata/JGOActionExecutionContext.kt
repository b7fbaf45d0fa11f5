/*
 * Bundles the collaborators that action runners use and runs single actions against them. Runners
 * get this context in run and reach logging, dialogs, navigation, caches, audio and animation
 * through its properties. Several collaborators are exposed again under a second name, as a
 * @JvmField or a getter, for callers that expect those names. executeActionItem is the entry
 * point: it turns an item into a runner, runs it, records any non-Unit result in the shared
 * resultCache keyed by action type, and turns every thrown failure into Unit.
 */
package com.calreren.sdk.actiondata

import app.modules.ModelJsonCodec
import com.calreren.sdk.IntentLauncher
import com.calreren.sdk.assets.AssetMarker
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.box.BoxEventRegistry
import com.calreren.sdk.box.BoxRenderer
import com.calreren.sdk.box.ContentEventBus
import com.calreren.sdk.box.JGOFormSubmitter
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.Bootstrapper
import com.calreren.sdk.infra.DisposableMarker
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.JGOLifecycle
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.LockedMap
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.PermissionPrompts
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.ScopedStore
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.UserStateCleaner
import com.calreren.sdk.infra.ViewMarker
import com.calreren.sdk.inspector.InspectorHolder
import com.calreren.sdk.integration.oasis.BeaconScanner
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.monitor.SceneExpirationMonitor
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.network.EventSourceMonitor
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.SceneDownloader
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.AnalyticsReporter
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.span.SpanDependencies
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.LoadingTracker
import com.calreren.sdk.ui.Message
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.TrayController
import com.calreren.sdk.ui.tasks.LocalNavigator
import com.calreren.sdk.ui.tasks.JGORootSceneRenderer
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.ui.tasks.TrayRenderer
import com.calreren.sdk.util.Base64Decoder
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.TimestampConverter
import java.util.concurrent.CancellationException
import com.calreren.sdk.integration.oasis.OasisClient

/**
 * The constructor is internal, so only code in this module builds contexts. appSceneStack casts
 * resourceLoader on each read, so it throws unless that object is an AppSceneStack.
 */
class JGOActionExecutionContext internal constructor(
    @JvmField val eventBus: ViewMarker,
    val logger: JGOLogger,
    val clock: SessionClock,
    val threadDispatcher: PhoneNumberService,
    val sessionStore: LocaleManager2,
    val propertyManager: JGOPropertyManager,
    val lifecycle: UserStateCleaner,
    internal val configStore: ActionQueue,
    val viewport: VariableRepository,
    @JvmField val timerService: ScopedStore,
    val resourceLoader: BackButtonHost,
    val screenManager: NavStack,
    @JvmField val layoutEngine: LoadingTracker,
    internal val inputController: JGODialogs,
    val preferences: Cache2,
    settingsEditor: SettingsEditor,
    internal val reporter: SdkReporter,
    internal val networkClient: FileMediaCache,
    val assetResolver: AssetMarker,
    val performanceMonitor: JGOVariableMonitor,
    val requestQueue: JGONetworkQueue,
    internal val downloader: JGOHttp,
    internal val connectivity: JGOSceneDownloader,
    val navigator: TrayController,
    val dispatcher: SceneRoot,
    internal val cookieStore: DeepLinkManager,
    val gestureHandler: PermissionManager,
    val imageLoader: PermissionPrompts,
    val animationRunner: DisposableMarker,
    internal val settingsStore: SceneRepository,
    internal val telemetry: JGOSceneExpirationMonitor,
    val actionFactory: ActionFactory,
    internal val taskScheduler: TaskExecutor,
    internal val taskRunner: TrayRenderer,
    internal val taskQueue: LocalNavigator,
    internal val taskMonitor: JGORootSceneRenderer,
    internal val clipboard: JGOLifecycle,
    modelJsonCodec: ModelJsonCodec,
    internal val settingsLauncher: IntentLauncher,
    internal val boxFactory: JGOFormSubmitter,
    base64Decoder: Base64Decoder,
    val stringResources: TimestampConverter,
    val boxRenderer: BoxRenderer,
    reservedZ: Any?,
    val spanFormatter: SpanDependencies,
    val nodeAnimator: JGOAnimator,
    val httpClient: EventSourceMonitor,
    val boxEventRegistry: BoxEventRegistry,
    val reportSender: AnalyticsReporter,
    val oasisClient: OasisClient,
    val oasisIntegration: BeaconScanner,
    val resultCache: LockedMap,
    val boxPool: ContentEventBus,
    @JvmField val boxLayout: Bootstrapper,
    val inspector: InspectorHolder,
) {
    /** The tray that the close-tray action folds; Java runners read it as a field. */
    @JvmField
    val trayController: TrayController = navigator

    /** The root scene holder; Java runners read the current scene from it. */
    @JvmField
    val sceneNavigator: SceneRoot = dispatcher

    /** The variable monitor that logging out stops and restarts. */
    val monitor: JGOVariableMonitor get() = performanceMonitor

    /** The scene stack that navigation pushes onto and pops. */
    val appSceneStack: AppSceneStack get() = resourceLoader as AppSceneStack

    /** Opens URIs and other intents outside the app. */
    internal val intentLauncher: IntentLauncher get() = settingsLauncher

    /** Converts action values (a map, or JSON text) to maps. */
    val converter: TimestampConverter get() = stringResources

    /** Shows alerts to the user. */
    internal val alerts: JGODialogs get() = inputController

    /** The app's variables, looked up by name. */
    val keys: VariableRepository get() = viewport

    /**
     * Shows message to the user with an OK button and waits until it is dismissed.
     */
    suspend fun logMessage(message: String) {
        inputController.await(Message(message, "OK", null, false))
    }

    /**
     * Runs an action built inside another action (the inner action of VOID, the follow-up of a
     * scan) as this context's own action, and returns its result.
     */
    suspend fun eventBus(item: ActionMarker): Any? = executeActionItem(item)

    // Returns the runner's own result, or Unit when no runner can be found or the run throws.
    // Callers therefore cannot tell a failure apart from an action that returns Unit.
    suspend fun executeActionItem(item: ActionMarker): Any? {
        val actionType: JGOActionType?
        val actionRunner: SuspendActionRunner?
        when (item) {
            is ActionParameters -> {
                // A parameter item gets a fresh runner from the factory on every call, and that
                // runner may be null for an unsupported type.
                actionType = item.actionType
                actionRunner = actionFactory.createAction(item)
            }

            is JGOProgrammaticActionItem -> {
                // A programmatic item carries a ready-made runner together with its type.
                actionType = item.actionType
                actionRunner = item.action
            }

            else -> {
                // For any other kind of item, both stay null, which leads to the error branch
                // below.
                actionType = null
                actionRunner = null
            }
        }
        // This early return happens before the try, so no "Finished" line is logged for it.
        if (actionRunner == null) {
            logger.log(JGOLogLevel.ERROR) { "No action available for $actionType" }
            return Unit
        }

        try {
            logger.log(JGOLogLevel.DEBUG) { "Executing $actionRunner" }
            // The runner receives this same context, so nested actions started through eventBus
            // share its collaborators and its resultCache.
            val actionResult = actionRunner.run(this)

            // Only non-Unit results that have a known type are kept. A later action of the same
            // type overwrites the earlier entry, and the lock guards the map against concurrent
            // actions.
            if (actionResult !is Unit && actionType != null) {
                resultCache.withLock { it[actionType] = actionResult }
                logger.log(JGOLogLevel.DEBUG) { "Stored result of $actionType" }
            }
            return actionResult
        } catch (e: CancellationException) {
            // A cancelled action yields no result
            return Unit
        } catch (e: Throwable) {
            // Any other throwable is logged here with its stack and is not rethrown, so one
            // failing action does not stop its caller.
            logger.log(JGOLogLevel.ERROR) { "Action $actionRunner failed" }
            logger.logError(e)
            return Unit
        } finally {
            // Runs after success, cancellation and failure alike, so each "Executing" line has a
            // matching "Finished" line.
            logger.log(JGOLogLevel.DEBUG) { "Finished $actionRunner" }
        }
    }
}
