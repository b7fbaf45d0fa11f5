/*
 * Acts as one two-argument function whose integer kind picks what a call does. Kinds 0 to 4
 * compare two values, kind 5 turns a JSON object into a License, and kinds 6 to 8 inspect counted
 * elements or pass a value through. Kinds from 9 upward build services by pulling each dependency
 * from the Koin Scope given as the first argument, and ignore the second argument. Because
 * dependencies are looked up with scope.get at build time, a service only resolves if every type
 * it asks for is also defined in that scope. Several built services feed others, such as
 * TaskExecutor, BoxController, BoxImpl and VariableRepository.
 */
package app.di.modules

import com.calreren.android.EmptyHolder
import com.calreren.android.MmkvStore
import com.calreren.sdk.android.ui.LayoutMeasureProvider
import com.calreren.sdk.android.ui.UiContentCallback
import com.calreren.sdk.assets.AssetMarker
import com.calreren.sdk.assets.ImagePreloader
import com.calreren.sdk.assets.JGOImageFetcher
import com.calreren.sdk.assets.JGOAssetPreloader
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.BoxEventRegistry
import com.calreren.sdk.box.BoxImpl
import com.calreren.sdk.box.BoxRenderer
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.ContentEventBus
import com.calreren.sdk.box.JGOFormSubmitter
import com.calreren.sdk.box.GlobalVariablesBox
import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.box.LocaleMessagesDownloader
import com.calreren.sdk.box.PlatformValueSource
import com.calreren.sdk.box.PushInteractor
import com.calreren.sdk.box.ReplicatorBoxImpl
import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JsDataInjector
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.LockedMap
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.ReadOnlyMarker
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.SessionTimeout
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ThreeSlotState
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.monitor.DateType
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.monitor.SceneExpirationMonitor
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.network.BackgroundImageDownloader
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.SceneDownloadQueue
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.PersistentStore
import com.calreren.sdk.persistent.PropertyBridge
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsObserver
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.ContainerHolder
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.LoadingTracker
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.compose.AbstractFontLoader
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.ui.tasks.LocalNavigator
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.TimestampConverter
import core.SdkContext
import counting.CountedElement
import elements.Element
import org.koin.core.scope.Scope
import com.mikepenz.aboutlibraries.entity.License
import app.modules.ModelJsonCodec
import app.modules.ModuleLookup
import org.json.JSONObject
import org.koin.core.qualifier.StringQualifier
import app.platform.AppContext

/**
 * The kind is fixed at construction, so each instance always does the same job; invoke never reads
 * any other state. Any kind that no branch names, negatives included, falls to the last branch and
 * builds an ActionQueue.
 */
class ServiceFactory(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Arguments are cast without checks, so passing the wrong type for the chosen kind throws a
     * cast exception instead of returning a default value.
     */
    override fun invoke(funcParam1: Any?, funcParam2: Any?): Any? {
        when (kind) {
            // less than or equal
            0 -> {
                // Both casts are to a non-null type, so a null on either side throws before any
                // comparison runs.
                val a = funcParam1 as Comparable<*>
                val b = funcParam2 as Comparable<*>
                // Two numbers compare as doubles, so Int 2 and Long 3 compare correctly. If either
                // side is not a Number, both compare as strings, so 10 against "9" is "less"
                // because '1' sorts before '9'. The equal case is decided by ==, not
                // by these operators.
                return (if (a is Number && b is Number) a.toDouble() < b.toDouble() else a.toString() < b.toString()) ||
                    a == b
            }
            // greater than or equal
            1 -> {
                val a = funcParam1 as Comparable<*>
                val b = funcParam2 as Comparable<*>
                // Mirrors kind 0 with the order reversed: for 5 against 3.5, the doubles are 5.0
                // and 3.5, so the result is true; for "b" against "ab", "b" sorts after "ab", so
                // the result is also true.
                return (if (a is Number && b is Number) a.toDouble() > b.toDouble() else a.toString() > b.toString()) ||
                    a == b
            }
            // greater than
            2 -> {
                val a = funcParam1 as Comparable<*>
                val b = funcParam2 as Comparable<*>
                // Strict form without the == fallback: 3 against 2.5 gives 3.0 > 2.5, which is
                // true, while "10" against 9 compares "10" with "9" as strings and gives false.
                return if (a is Number && b is Number) a.toDouble() > b.toDouble() else a.toString() > b.toString()
            }
            // less than
            3 -> {
                val a = funcParam1 as Comparable<*>
                val b = funcParam2 as Comparable<*>
                // Strict form of kind 0: 2 against 2 gives false, because 2.0 < 2.0 is false and
                // no equality check is added.
                return if (a is Number && b is Number) a.toDouble() < b.toDouble() else a.toString() < b.toString()
            }
            // equal
            4 -> {
                val a = funcParam1 as Comparable<*>
                val b = funcParam2 as Comparable<*>
                // Equality goes only through ==, so it can disagree with the string
                // or double ordering used by kinds 0 to 3.
                return a == b
            }
            5 -> {
                // org.json's getString throws when "name" is missing, while each optString call
                // returns an empty string for a missing key. A License therefore always has a
                // name, but its other text fields may be empty.
                val json = funcParam1 as JSONObject
                val id = funcParam2 as String
                // The hash comes from the second argument, not from the JSON, so the same JSON
                // object given with two different ids yields two Licenses that differ only in
                // hash.
                return License(
                    name = json.getString("name"),
                    url = json.optString("url"),
                    year = json.optString("year"),
                    spdxId = json.optString("spdxId"),
                    licenseContent = json.optString("content"),
                    hash = id,
                )
            }
            // counts counted elements; a zero count yields the element itself
            6 -> {
                // A null element is never a CountedElement, so null falls through to the last
                // return and gives back the first argument unchanged.
                val element = funcParam2 as Element?
                if (element is CountedElement<*>) {
                    // A non-Int first argument, null included, counts as 1. So null with a counted
                    // element returns 2, and 3 returns 4.
                    val count = funcParam1 as? Int ?: 1
                    return if (count == 0) element else count + 1
                }
                // For elements that are not counted, the first argument is returned as it is, so
                // the result can be any type.
                return funcParam1
            }
            // Returns the element only when it is a CountedElement and null otherwise, so a null
            // or uncounted element both give null.
            7 -> return (funcParam2 as Element?) as? CountedElement<*>
            // the state is passed through unchanged
            8 -> return funcParam1 as AppContext?
            9 -> return NavStack(marker = (funcParam1 as Scope).get<Marker>())
            // Building the holder also registers a side effect: a date-typed instance variable
            // stamped with the session clock's time when this branch runs.
            10 -> return run {
                val scope = funcParam1 as Scope
                val variableRepository = scope.get<VariableRepository>()
                val clock: SessionClock = scope.get<SessionClock>()
                ContainerHolder().also {
                    // Inside also, the variable is created after the ContainerHolder exists but
                    // before it is returned. A later reader of lastInteractionTime therefore sees
                    // the build time until something updates it.
                    variableRepository.createInstanceVariable(
                        name = "lastInteractionTime",
                        type = DateType,
                        initialValue = clock.currentTimestamp(),
                    )
                }
            }
            11 -> return run {
                val scope = funcParam1 as Scope
                // The Marker resolved from the scope is passed as the platform argument, and the
                // logger is passed by position.
                TaskExecutor(platform = scope.get<Marker>(), scope.get<JGOLogger>())
            }
            12 -> return run {
                val scope = funcParam1 as Scope
                // Depends on the TaskExecutor from kind 11, so both must be defined in the same
                // scope for this branch to resolve.
                LocalNavigator(
                    logger = scope.get<JGOLogger>(),
                    executor = scope.get<TaskExecutor>(),
                    reporter = scope.get<SdkReporter>(),
                    network = scope.get<BackgroundImageDownloader>(),
                    monitor = scope.get<JGOSceneExpirationMonitor>(),
                    connectivity = scope.get<SceneDownloadQueue>(),
                )
            }
            13 -> return run {
                val scope = funcParam1 as Scope
                // Each argument gets the type resolved on its line. The parameter names do not
                // follow the types, so any change must match by type, not by name.
                JGOAssetPreloader(
                    imageFetcher = scope.get<JGOImageFetcher>(),
                    scope = scope.get<TaskExecutor>(),
                    infra = scope.get<JGOLogger>(),
                    composeContext = scope.get<JGOComposeFontLoader>(),
                    fontRegistry = scope.get<ImageSizeCache>(),
                    androidBridge = scope.get<EmptyHolder>(),
                )
            }
            // Needs only a logger, so it resolves in any scope that defines JGOLogger.
            14 -> return JGOFormSubmitter(logger = (funcParam1 as Scope).get<JGOLogger>())
            15 -> return run {
                val scope = funcParam1 as Scope
                GlobalVariablesBox(
                    marker = scope.get<Marker>(),
                    mmkvStore = scope.get<MmkvStore>(StringQualifier("com.calreren.sdk.box.JGOGlobalVariablesQualifier")),
                    utilPair = scope.get<InfraUtilPair>(),
                    moduleLookup = scope.get<ModuleLookup>(),
                    controller = scope.get<BoxController>(),
                )
            }
            16 -> return run {
                val scope = funcParam1 as Scope
                // This cache is also requested by kinds 13 and 25, so those resolve only where
                // this definition is present.
                ImageSizeCache(
                    urlBuilder = scope.get<UrlBuilder>(),
                    persistentStore = scope.get<PersistentStore>(),
                    marker = scope.get<Marker>(),
                )
            }
            // Serves as the parent of the ReplicatorBoxImpl from kind 19 and is also handed to
            // BoxServices.
            17 -> return BoxImpl(marker = (funcParam1 as Scope).get<Marker>())
            18 -> return run {
                val scope = funcParam1 as Scope
                // Depends on kind 19's ReplicatorBoxImpl as its locale store and on kind 11's
                // TaskExecutor, so both chains must resolve first.
                LocaleMessagesDownloader(
                    api = scope.get<JGONetworkQueue>(),
                    localeStore = scope.get<ReplicatorBoxImpl>(),
                    logger = scope.get<JGOLogger>(),
                    localeManager = scope.get<LocaleManager2>(),
                    taskExecutor = scope.get<TaskExecutor>(),
                )
            }
            19 -> return run {
                val scope = funcParam1 as Scope
                // Combines the locale-qualified MmkvStore with the BoxImpl from kind 17 as parent.
                // Resolving it in turn needs the InfraUtilPair from kind 20.
                ReplicatorBoxImpl(
                    marker = scope.get<Marker>(),
                    mmkvStore = scope.get<MmkvStore>(StringQualifier("com.calreren.sdk.box.JGOLocaleVarsQualifier")),
                    utilPair = scope.get<InfraUtilPair>(),
                    moduleLookup = scope.get<ModuleLookup>(),
                    parent = scope.get<BoxImpl>(),
                )
            }
            20 -> return run {
                val scope = funcParam1 as Scope
                // The constructor takes its arguments by position: the logger first, then the
                // timestamp converter. Swapping the two lines would change which value goes where.
                InfraUtilPair(
                    scope.get<JGOLogger>(),
                    scope.get<TimestampConverter>(),
                )
            }
            21 -> return run {
                val scope = funcParam1 as Scope
                // The BoxController from kind 26 is passed as the value source, paired with the
                // target platform.
                PlatformValueSource(
                    valueSource = scope.get<BoxController>(),
                    platform = scope.get<JGOTargetPlatform>(),
                )
            }
            22 -> return run {
                val scope = funcParam1 as Scope
                // Pulls eight collaborators, including the ActionQueue from the last branch and
                // the TaskExecutor from kind 11. Koin's get throws if any of them has no
                // definition.
                PushInteractor(
                    logger = scope.get<JGOLogger>(),
                    store = scope.get<SettingsStore>(),
                    reporter = scope.get<SdkReporter>(),
                    syncState = scope.get<SyncState>(),
                    taskExecutor = scope.get<TaskExecutor>(),
                    dialogs = scope.get<JGODialogs>(),
                    actionQueue = scope.get<ActionQueue>(),
                    variableMonitor = scope.get<JGOVariableMonitor>(),
                )
            }
            23 -> return run {
                val scope = funcParam1 as Scope
                val logger = scope.get<JGOLogger>()
                // The logger is resolved into a local first, so it is fetched before the
                // VariableRepository, although the argument order puts the repository first.
                ScreenStateBox(
                    variableRepository = scope.get<VariableRepository>(),
                    logger = logger,
                )
            }
            24 -> return run {
                val scope = funcParam1 as Scope
                // The root element holder and the event emitter are resolved by their type alone,
                // ThreeSlotState and ObservableHolder, with no qualifier.
                BoxEventRegistry(
                    rootElementHolder = scope.get<ThreeSlotState>(),
                    eventEmitter = scope.get<ObservableHolder>(),
                    boxRenderer = scope.get<BoxRenderer>(),
                    readOnlyMarker = scope.get<ReadOnlyMarker>(),
                    marker = scope.get<Marker>(),
                )
            }
            25 -> return run {
                val scope = funcParam1 as Scope
                // Resolves 35 dependencies in one call, among them results of kinds 9, 11, 16, 17,
                // 23, 26, 27 and 28 and the ActionQueue. A missing definition for any one of them
                // makes the whole build throw.
                BoxServices(
                    context = scope.get<SdkContext>(),
                    logger = scope.get<JGOLogger>(),
                    sessionClock = scope.get<SessionClock>(),
                    reporter = scope.get<SdkReporter>(),
                    settingsEditor = scope.get<SettingsEditor>(),
                    sceneRepository = scope.get<SceneRepository>(),
                    variableRepository = scope.get<VariableRepository>(),
                    imageSizeCache = scope.get<ImageSizeCache>(),
                    syncState = scope.get<SyncState>(),
                    actionQueue = scope.get<ActionQueue>(),
                    backButtonHost = scope.get<BackButtonHost>(),
                    uiCallback = scope.get<UiContentCallback>(),
                    layoutMeasureProvider = scope.get<LayoutMeasureProvider>(),
                    mediaCache = scope.get<FileMediaCache>(),
                    assetMarker = scope.get<AssetMarker>(),
                    navStack = scope.get<NavStack>(),
                    dataInjector = scope.get<JsDataInjector>(),
                    sessionTimeout = scope.get<SessionTimeout>(),
                    urlBuilder = scope.get<UrlBuilder>(),
                    moduleLookup = scope.get<ModuleLookup>(),
                    animator = scope.get<JGOAnimator>(),
                    modelJsonCodec = scope.get<ModelJsonCodec>(),
                    timestampConverter = scope.get<TimestampConverter>(),
                    marker = scope.get<Marker>(),
                    taskExecutor = scope.get<TaskExecutor>(),
                    screenStateBox = scope.get<ScreenStateBox>(),
                    controller = scope.get<BoxController>(),
                    deepLinkManager = scope.get<DeepLinkManager>(),
                    loadingTracker = scope.get<LoadingTracker>(),
                    utilPair = scope.get<InfraUtilPair>(),
                    rootElementHolder = scope.get<ThreeSlotState>(),
                    variableFactory = scope.get<VariableFactory>(),
                    webBridge = scope.get<WebBridge>(),
                    boxImpl = scope.get<BoxImpl>(),
                    contentEventBus = scope.get<ContentEventBus>(),
                )
            }
            // Needs only a Marker, yet kinds 15, 21 and 25 all depend on it.
            26 -> return BoxController(marker = (funcParam1 as Scope).get<Marker>())
            27 -> return run {
                val scope = funcParam1 as Scope
                // Cache2 is passed as the persistent store, while kind 16's ImageSizeCache
                // receives PersistentStore, a different type.
                UrlBuilder(
                    persistentStore = scope.get<Cache2>(),
                    appContext = scope.get<SdkContext>(),
                )
            }
            28 -> return run {
                val scope = funcParam1 as Scope
                // Kinds 10, 23 and 25 request this repository, so its seven dependencies must
                // resolve for any of them to build.
                VariableRepository(
                    store = scope.get<SettingsObserver>(),
                    backgroundJob = scope.get<PropertyBridge>(),
                    clock = scope.get<SessionClock>(),
                    timestampConverter = scope.get<TimestampConverter>(),
                    logger = scope.get<JGOLogger>(),
                    marker = scope.get<Marker>(),
                    propertyManager = scope.get<JGOPropertyManager>(),
                )
            }
            else -> return run {
                // Reached for every kind outside 0 to 28, so a mistyped kind silently builds an
                // ActionQueue instead of failing.
                val scope = funcParam1 as Scope
                ActionQueue(
                    monitor = scope.get<ObservableHolder>(),
                    syncState = scope.get<SyncState>(),
                    taskExecutor = scope.get<TaskExecutor>(),
                    logger = scope.get<JGOLogger>(),
                    marker = scope.get<Marker>(),
                    lockedMap = scope.get<LockedMap>(),
                )
            }
        }
    }
}
