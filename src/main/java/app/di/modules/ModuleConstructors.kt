package app.di.modules

import app.modules.ModelJsonCodec
import app.modules.ModuleLookup
import com.calreren.android.MmkvStore
import com.calreren.sdk.android.ui.LayoutMeasureProvider
import com.calreren.sdk.android.ui.UiContentCallback
import com.calreren.sdk.assets.AssetMarker
import com.calreren.sdk.box.BoxRenderer
import com.calreren.sdk.box.ContentEventBus
import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.box.VariableStore
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JsDataInjector
import com.calreren.sdk.infra.LockedMap
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ReadOnlyMarker
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.SessionTimeout
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ThreeSlotState
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.LoadingTracker
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.TimestampConverter
import core.SdkContext

/*
 * The services of the box layer, built from their dependencies by the names the service factory
 * passes them under. Each passes its arguments on to the constructor in its order.
 */

internal fun NavStack(marker: Marker): NavStack = com.calreren.sdk.ui.NavStack(marker)

internal fun BoxImpl(marker: Marker): com.calreren.sdk.box.BoxImpl = com.calreren.sdk.box.BoxImpl(marker)

internal fun BoxController(marker: Marker): com.calreren.sdk.box.BoxController =
    com.calreren.sdk.box.BoxController(marker)

internal fun ReplicatorBoxImpl(
    marker: Marker,
    mmkvStore: MmkvStore,
    utilPair: InfraUtilPair,
    moduleLookup: ModuleLookup,
    parent: VariableStore,
): com.calreren.sdk.box.ReplicatorBoxImpl =
    com.calreren.sdk.box.ReplicatorBoxImpl(marker, mmkvStore, utilPair, moduleLookup, parent)

internal fun PlatformValueSource(
    valueSource: VariableStore,
    platform: JGOTargetPlatform,
): com.calreren.sdk.box.PlatformValueSource = com.calreren.sdk.box.PlatformValueSource(valueSource, platform)

internal fun PushInteractor(
    logger: JGOLogger,
    store: SettingsStore,
    reporter: SdkReporter,
    syncState: SyncState,
    taskExecutor: TaskExecutor,
    dialogs: JGODialogs,
    actionQueue: ActionQueue,
    variableMonitor: JGOVariableMonitor,
): com.calreren.sdk.box.PushInteractor = com.calreren.sdk.box.PushInteractor(
    logger, store, reporter, syncState, taskExecutor, dialogs, actionQueue, variableMonitor,
)

internal fun BoxEventRegistry(
    rootElementHolder: ThreeSlotState,
    eventEmitter: ObservableHolder,
    boxRenderer: BoxRenderer,
    readOnlyMarker: ReadOnlyMarker,
    marker: Marker,
): com.calreren.sdk.box.BoxEventRegistry =
    com.calreren.sdk.box.BoxEventRegistry(rootElementHolder, eventEmitter, boxRenderer, readOnlyMarker, marker)

internal fun UrlBuilder(persistentStore: SettingsStore2, appContext: SdkContext): UrlBuilder =
    com.calreren.sdk.box.UrlBuilder(persistentStore, appContext)

internal fun ActionQueue(
    monitor: ObservableHolder,
    syncState: SyncState,
    taskExecutor: TaskExecutor,
    logger: JGOLogger,
    marker: Marker,
    lockedMap: LockedMap,
): ActionQueue = com.calreren.sdk.infra.ActionQueue(monitor, syncState, taskExecutor, logger, marker, lockedMap)

internal fun BoxServices(
    context: SdkContext,
    logger: JGOLogger,
    sessionClock: SessionClock,
    reporter: SdkReporter,
    settingsEditor: SettingsEditor,
    sceneRepository: SceneRepository,
    variableRepository: VariableRepository,
    imageSizeCache: ImageSizeCache,
    syncState: SyncState,
    actionQueue: ActionQueue,
    backButtonHost: BackButtonHost,
    uiCallback: UiContentCallback,
    layoutMeasureProvider: LayoutMeasureProvider,
    mediaCache: FileMediaCache,
    assetMarker: AssetMarker,
    navStack: NavStack,
    dataInjector: JsDataInjector,
    sessionTimeout: SessionTimeout,
    urlBuilder: UrlBuilder,
    moduleLookup: ModuleLookup,
    animator: JGOAnimator,
    modelJsonCodec: ModelJsonCodec,
    timestampConverter: TimestampConverter,
    marker: Marker,
    taskExecutor: TaskExecutor,
    screenStateBox: ScreenStateBox,
    controller: com.calreren.sdk.box.BoxController,
    deepLinkManager: DeepLinkManager,
    loadingTracker: LoadingTracker,
    utilPair: InfraUtilPair,
    rootElementHolder: ThreeSlotState,
    variableFactory: VariableFactory,
    webBridge: WebBridge,
    boxImpl: com.calreren.sdk.box.BoxImpl,
    contentEventBus: ContentEventBus,
): com.calreren.sdk.box.BoxServices = com.calreren.sdk.box.BoxServices(
    context, logger, sessionClock, reporter, settingsEditor, sceneRepository, variableRepository,
    imageSizeCache, syncState, actionQueue, backButtonHost, uiCallback, layoutMeasureProvider,
    mediaCache, assetMarker, navStack, dataInjector, sessionTimeout, urlBuilder, moduleLookup, animator,
    modelJsonCodec, timestampConverter, marker, taskExecutor, screenStateBox, controller, deepLinkManager,
    loadingTracker, utilPair, rootElementHolder, variableFactory, webBridge, boxImpl, contentEventBus,
)
