/*
 * Builds the app's injected objects for a Koin scope, with one integer fixed at construction
 * choosing which of thirty concrete types a call produces. Each call to invoke looks up that
 * type's collaborators in the scope by class alone, with no qualifier and no parameters, then
 * calls the type's constructor and returns the new object as Any. Several branches ask for types
 * that other branches here construct: the JGONetworkQueue that kind 24 builds is requested by
 * kinds 13, 16, 18, 20 and 27, so producing one object can first require the scope to produce
 * others. If any required lookup has no definition, Koin throws and the branch returns nothing.
 */
package app.di

import com.calreren.sdk.box.AnimationExecutor
import com.calreren.android.WatchMonitor

import com.calreren.sdk.persistent.BeaconStore
import app.beacons.BeaconSyncer
import app.location.LocationFenceHandler
import app.modules.ModelJsonCodec
import app.modules.ModuleLookup
import app.platform.AppContext
import app.script.JsCompositeResolver
import app.script.JsEnvironment
import app.script.JsMemberResolver
import app.script.JsOperators
import app.script.SpecialFunctionResolver
import app.script.ValueMapResolver
import app.sdk.ContextHolder
import core.SdkContext
import app.session.SessionHolder
import app.storage.SettingsDelegates
import com.calreren.sdk.IntentLauncher
import com.calreren.sdk.JGOSDKCallback
import com.calreren.sdk.actiondata.ActionFactory
import com.calreren.sdk.assets.AssetCallback
import com.calreren.sdk.assets.ImagePreloader
import com.calreren.sdk.assets.JGOImageFetcher
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.BoxImpl
import com.calreren.sdk.box.BoxLayoutMarker
import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.box.LocaleMessagesDownloader
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.DateTimeParser
import com.calreren.sdk.infra.DeviceIdProvider
import com.calreren.sdk.infra.DisposableMarker
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.MonitorSupport
import com.calreren.sdk.infra.NetworkState
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.QueueSettings
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.ScriptServices
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ThreeSlotState
import com.calreren.sdk.infra.UserStateCleaner
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.location.beacons.JGOBeaconStatus
import com.calreren.sdk.location.fences.FenceListener
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.monitor.BoxVariableType
import com.calreren.sdk.monitor.DelegatingTimeSource
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.monitor.MonitorRegistry
import com.calreren.sdk.monitor.SceneExpirationMonitor
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.network.BackgroundImageDownloader
import com.calreren.sdk.network.EagerFileCache
import com.calreren.sdk.network.EventSourceMonitor
import com.calreren.sdk.network.FencesDownloader
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.HotspotObserver
import com.calreren.sdk.network.HttpSettings
import com.calreren.sdk.network.JGOFencesTrigger
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.NetworkDependencies
import com.calreren.sdk.network.NetworkErrors
import com.calreren.sdk.network.NetworkHeaders
import com.calreren.sdk.network.NetworkListener
import com.calreren.sdk.network.NetworkObserver
import com.calreren.sdk.network.SceneDependencyAnalyzer
import com.calreren.sdk.network.SceneDownloadQueue
import com.calreren.sdk.network.SceneDownloader
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.network.models.JGOBeacon
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.LocalStore
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.TrayController
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.TimestampConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements the two-argument function type so an instance can be passed where Koin expects a
 * definition, since Kotlin treats (Scope, ParametersHolder) -> Any and the receiver form
 * Scope.(ParametersHolder) -> Any as interchangeable. kind is a val and the branch choice depends
 * on nothing else, so one factory object always builds the same type; a separate instance is
 * needed for each type.
 */
class DefinitionFactory(
    private val kind: Int,
) : (Scope, ParametersHolder) -> Any {
    /**
     * params is never read, because every lookup below passes parameters = null, so values
     * supplied at the injection site never reach these constructors. Every branch ends in a
     * constructor call, so each invocation returns a newly made object. Whether Koin hands that
     * object out once or rebuilds it per request depends on how the definition was registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Kinds 0 through 28 each select one branch. Every other value, including negatives and
        // anything from 29 up, falls to the else branch and builds a SceneDownloadQueue. For
        // example, kind 5 yields a BeaconSyncer, while kind 29 or kind -1 both yield a
        // SceneDownloadQueue.
        return when (kind) {
            0 -> {
            // Takes no arguments, so this branch has no lookup that could fail for want of a
            // definition.
            ValueMapResolver()
            }
            1 -> {
            // Kotlin evaluates constructor arguments left to right, so PhoneNumberService is
            // resolved before ScriptServices. If the first lookup throws, the second never runs.
            // The same ordering holds for every multi-argument branch below.
            JsMemberResolver(
                scope.get(
                    qualifier = null,
                    clazz = PhoneNumberService::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ScriptServices::class,
                    parameters = null,
                ),
            )
            }
            2 -> {
            // The TimestampConverter requested here is the type that kind 6 builds. When that is
            // the registered definition, its own DateTimeParser and JGOLogger lookups must also
            // succeed before this constructor can run.
            JsOperators(
                scope.get(
                    qualifier = null,
                    clazz = PhoneNumberService::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TimestampConverter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ScriptServices::class,
                    parameters = null,
                ),
            )
            }
            3 -> {
            // Takes ten dependencies. They include a JsOperators, the type kind 2 builds,
            // alongside the same PhoneNumberService, TimestampConverter and ScriptServices types
            // that kind 2 itself requests, plus BoxImpl. Whether this resolver and its JsOperators
            // end up sharing those instances depends on how each type is registered in the scope.
            SpecialFunctionResolver(
                scope.get(
                    qualifier = null,
                    clazz = JsCompositeResolver::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = MonitorRegistry::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = VariableFactory::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JsEnvironment::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ModelJsonCodec::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JsOperators::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = PhoneNumberService::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TimestampConverter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ScriptServices::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = BoxImpl::class,
                    parameters = null,
                ),
            )
            }
            4 -> {
            // Takes eight dependencies, two of them types this factory builds: JGOGeofences from
            // kind 9 and JGOFencesTrigger from kind 20. Kind 9 also requests JGOFencesTrigger, so
            // building this handler asks the scope for the trigger type twice, once directly and
            // once through the geofences.
            LocationFenceHandler(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsStore::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOGeofences::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkReporter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = VariableRepository::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SessionClock::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOFencesTrigger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
            )
            }
            5 -> {
            // Takes the FencesDownloader of kind 18 and the BeaconStore of kind 8, both resolved
            // by type. Kind 8 resolves a SettingsBackend as well, the same type passed here as the
            // fourth argument, and kind 18 in turn requests the network queue of kind 24.
            BeaconSyncer(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOPropertyManager::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = FencesDownloader::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsBackend::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = BeaconStore::class,
                    parameters = null,
                ),
            )
            }
            6 -> {
            // Both dependencies are resolved, but the converter takes none of them.
            scope.get<DateTimeParser>(
                qualifier = null,
                clazz = DateTimeParser::class,
                parameters = null,
            )
            scope.get<JGOLogger>(
                qualifier = null,
                clazz = JGOLogger::class,
                parameters = null,
            )
            // This line is reached only after both lookups above succeed, so a scope lacking
            // either DateTimeParser or JGOLogger cannot produce a TimestampConverter. That
            // includes the converter requested by kinds 2, 3, 13 and 26.
            TimestampConverter()
            }
            7 -> {
            // Takes five dependencies, none of which is a type built by another branch here.
            // JGOSDKCallback is resolved first, so a scope without it fails before the logger,
            // reporter, dialogs or task executor are looked up.
            IntentLauncher(
                scope.get(
                    qualifier = null,
                    clazz = JGOSDKCallback::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkReporter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGODialogs::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
            )
            }
            8 -> {
            // The logger and property manager lookups come first, so a scope missing either one
            // throws here, before the settings backend is resolved.
            scope.get<JGOLogger>(
                qualifier = null,
                clazz = JGOLogger::class,
                parameters = null,
            )
            scope.get<JGOPropertyManager>(
                qualifier = null,
                clazz = JGOPropertyManager::class,
                parameters = null,
            )
            // This is the only lookup in this branch whose result is held in a local. It is the
            // backend handed to both storedProperty calls below.
            val settingsBackend: SettingsBackend = scope.get(
                qualifier = null,
                clazz = SettingsBackend::class,
                parameters = null,
            )
            val beaconStore = BeaconStore()
            SettingsDelegates.storedProperty(settingsBackend, "beacons", JGOBeacon.serializer())
            SettingsDelegates.storedProperty(settingsBackend, "beacon_status", JGOBeaconStatus.serializer())
            AtomicReference(emptySet<Any>())
            // The value returned is the BeaconStore made with no arguments above. Kind 5 requests
            // this type as its fifth constructor argument.
            beaconStore
            }
            9 -> {
            // Takes fifteen dependencies. Three of them are types built elsewhere in this factory:
            // JGOFencesTrigger from kind 20, NetworkHeaders from kind 23 and FencesDownloader from
            // kind 18. NetworkHeaders needs NetworkDependencies from kind 22, and the fences
            // downloader needs the network queue of kind 24. As a result, a geofences request can
            // pull in a chain several types deep before this constructor runs.
            JGOGeofences(
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOFencesTrigger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOPropertyManager::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsEditor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkReporter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkHeaders::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = LocalStore::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = FenceListener::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Marker::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = PermissionManager::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = VariableRepository::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = UserStateCleaner::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = FencesDownloader::class,
                    parameters = null,
                ),
            )
            }
            10 -> {
            // Makes a single lookup. VariableRepository is also requested by kinds 4, 9, 11 and
            // 13, so all five branches depend on the same registration of that type.
            BoxVariableType(
                scope.get(
                    qualifier = null,
                    clazz = VariableRepository::class,
                    parameters = null,
                ),
            )
            }
            11 -> {
            // SessionClock is resolved into a local before the constructor call, so it is looked
            // up ahead of VariableRepository even though it is passed second. In a scope missing
            // both, the SessionClock lookup is the one that throws.
            val sessionClock: SessionClock = scope.get(
                qualifier = null,
                clazz = SessionClock::class,
                parameters = null,
            )
            DelegatingTimeSource(
                scope.get(
                    qualifier = null,
                    clazz = VariableRepository::class,
                    parameters = null,
                ),
                sessionClock,
            )
            }
            12 -> {
            // Takes eleven dependencies, including SceneDownloader and SessionHolder. When
            // SceneDownloader comes from kind 27, that branch resolves the network queue of kind
            // 24 and the analyzer of kind 26 first, so this monitor exists only once those have
            // been built. SessionHolder is also requested by the else branch.
            SceneExpirationMonitor(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SyncState::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneRoot::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ActionQueue::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TrayController::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneRepository::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneDownloader::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Marker::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SessionHolder::class,
                    parameters = null,
                ),
            )
            }
            13 -> {
            // Takes sixteen dependencies, among them JGONetworkQueue, the type kind 24 builds, and
            // TimestampConverter, the type kind 6 builds. Kind 16 in turn requests this
            // JGOVariableMonitor, so the event source monitor can be built only after this monitor
            // and its queue.
            JGOVariableMonitor(
                scope.get(
                    qualifier = null,
                    clazz = SettingsEditor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGODialogs::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = VariableRepository::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGONetworkQueue::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SyncState::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsReader::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkReporter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = BackButtonHost::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SessionClock::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TimestampConverter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Marker::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = MonitorSupport::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ThreeSlotState::class,
                    parameters = null,
                ),
            )
            }
            14 -> {
            // Takes ImagePreloader and SceneDependencyAnalyzer, the types that kinds 17 and 26
            // build. The else branch requests this downloader, so producing a SceneDownloadQueue
            // can reach this branch and, through it, both of those.
            BackgroundImageDownloader(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ImagePreloader::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ImageSizeCache::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = UrlBuilder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneDependencyAnalyzer::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Marker::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
            )
            }
            15 -> {
            // Takes four dependencies, none of them built by another branch here.
            // JGOPropertyManager, JGOLogger and SettingsBackend are also passed to the
            // BeaconSyncer of kind 5, so both rely on the same three registrations.
            FileMediaCache(
                scope.get(
                    qualifier = null,
                    clazz = EagerFileCache::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOPropertyManager::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsBackend::class,
                    parameters = null,
                ),
            )
            }
            16 -> {
            // Takes nine dependencies. When the JGOVariableMonitor comes from kind 13, it also
            // resolves JGONetworkQueue, the same type passed here directly as the second argument.
            // Both receive one shared queue only if that type is registered as a single instance.
            EventSourceMonitor(
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGONetworkQueue::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ModelJsonCodec::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOVariableMonitor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Marker::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = UrlBuilder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ThreeSlotState::class,
                    parameters = null,
                ),
            )
            }
            17 -> {
            // Makes three lookups. Kind 14 receives both this preloader and its own ImageSizeCache
            // argument, so the preloader and the image downloader see one cache only if
            // ImageSizeCache is registered as a single instance.
            ImagePreloader(
                scope.get(
                    qualifier = null,
                    clazz = ImageSizeCache::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = AssetCallback::class,
                    parameters = null,
                ),
            )
            }
            18 -> {
            // Takes six dependencies, led by JGONetworkQueue, the type kind 24 builds. Kinds 5 and
            // 9 request FencesDownloader, so both reach the network queue through this branch.
            FencesDownloader(
                scope.get(
                    qualifier = null,
                    clazz = JGONetworkQueue::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkReporter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkListener::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
            )
            }
            19 -> {
            // Makes a single WebBridge lookup. No other branch here requests either WebBridge or
            // ActionFactory.
            ActionFactory(
                scope.get(
                    qualifier = null,
                    clazz = WebBridge::class,
                    parameters = null,
                ),
            )
            }
            20 -> {
            // Takes four dependencies, including the network queue of kind 24. Kinds 4 and 9
            // request JGOFencesTrigger, so the location handler and the geofences both depend on
            // the queue's whole chain of lookups.
            JGOFencesTrigger(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkReporter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGONetworkQueue::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
            )
            }
            21 -> {
            // Besides the logger, this needs HttpSettings and Marker. Kind 24 passes this type as
            // its third argument, so when it comes from this branch the HTTP object exists before
            // the queue that takes it.
            JGOHttp(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = HttpSettings::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Marker::class,
                    parameters = null,
                ),
            )
            }
            22 -> {
            // Takes four dependencies. Kinds 23 and 24 both request NetworkDependencies, and kind
            // 24 also requests NetworkHeaders, which requests it again. A queue build therefore
            // asks for this type twice, once directly and once through the headers.
            NetworkDependencies(
                scope.get(
                    qualifier = null,
                    clazz = ActionQueue::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneRoot::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsStore::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = PermissionManager::class,
                    parameters = null,
                ),
            )
            }
            23 -> {
            // Takes sixteen dependencies, NetworkDependencies from kind 22 among them. SdkContext,
            // JGOLogger, Cache2, NetworkState and NetworkDependencies are also passed to kind 24,
            // and both kind 9 and kind 24 request NetworkHeaders.
            NetworkHeaders(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SyncState::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Cache2::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsEditor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOPropertyManager::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = DeviceIdProvider::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = PhoneNumberService::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = LocaleManager2::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkListener::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkState::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkDependencies::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SessionClock::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = PermissionManager::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = DisposableMarker::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = WatchMonitor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkContext::class,
                    parameters = null,
                ),
            )
            }
            24 -> {
            // Takes fourteen dependencies, three of which are types this factory builds: JGOHttp
            // from kind 21, NetworkDependencies from kind 22 and NetworkHeaders from kind 23. None
            // of those three branches asks for a JGONetworkQueue, so among the branches here the
            // queue's own lookups lead back to no branch that needs the queue.
            JGONetworkQueue(
                scope.get(
                    qualifier = null,
                    clazz = SdkContext::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOHttp::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Cache2::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SettingsReader::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGODialogs::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SdkReporter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = UrlBuilder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ModelJsonCodec::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkState::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkDependencies::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = NetworkHeaders::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = QueueSettings::class,
                    parameters = null,
                ),
            )
            }
            25 -> {
            // The three lookups run in this order: BoxController, JGOLogger, NetworkObserver.
            // HotspotObserver later takes the same values in a different order: controller,
            // observer, logger.
            val boxController: BoxController = scope.get(
                qualifier = null,
                clazz = BoxController::class,
                parameters = null,
            )
            val logger: JGOLogger = scope.get(
                qualifier = null,
                clazz = JGOLogger::class,
                parameters = null,
            )
            val networkObserver: NetworkObserver = scope.get(
                qualifier = null,
                clazz = NetworkObserver::class,
                parameters = null,
            )
            // Takes no arguments. This NetworkErrors is the object the branch returns, while the
            // HotspotObserver built next is only handed to the controller's listeners.
            val networkErrors = NetworkErrors(
            )
            // Built only after all three lookups succeed, so a missing NetworkObserver stops both
            // the subscription and the NetworkErrors result.
            val hotspotObserver = HotspotObserver(boxController, networkObserver, logger)

            // Generics are erased, so at run time the cast checks only that the object is an
            // Observer; the Suppress silences the warning about the unchecked type argument. A
            // HotspotObserver that is not an Observer would throw ClassCastException here, before
            // subscribe runs. Each run of this branch subscribes one more HotspotObserver to the
            // controller.
            @Suppress("UNCHECKED_CAST") boxController.listeners.subscribe(hotspotObserver as com.calreren.sdk.util.Observer<Any?>)
            networkErrors
            }
            26 -> {
            // Takes five dependencies, including TimestampConverter from kind 6. Kinds 14, 27 and
            // the else branch all request SceneDependencyAnalyzer, so this branch sits under most
            // of the scene-loading types here.
            SceneDependencyAnalyzer(
                scope.get(
                    qualifier = null,
                    clazz = SceneRepository::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ModuleLookup::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = UrlBuilder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TimestampConverter::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
            )
            }
            27 -> {
            // Six collaborators are pulled into locals in the order they are passed. Then comes
            // the optional ContextHolder, and last BoxImpl and LocaleMessagesDownloader inside the
            // call. A missing BoxImpl therefore surfaces only after all the earlier lookups have
            // succeeded.
            val logger: JGOLogger = scope.get(
                qualifier = null,
                clazz = JGOLogger::class,
                parameters = null,
            )
            val networkQueue: JGONetworkQueue = scope.get(
                qualifier = null,
                clazz = JGONetworkQueue::class,
                parameters = null,
            )
            val navStack: NavStack = scope.get(
                qualifier = null,
                clazz = NavStack::class,
                parameters = null,
            )
            val dialogs: JGODialogs = scope.get(
                qualifier = null,
                clazz = JGODialogs::class,
                parameters = null,
            )
            val sceneRepository: SceneRepository = scope.get(
                qualifier = null,
                clazz = SceneRepository::class,
                parameters = null,
            )
            val dependencyAnalyzer: SceneDependencyAnalyzer = scope.get(
                qualifier = null,
                clazz = SceneDependencyAnalyzer::class,
                parameters = null,
            )
            // Optional lookup; the result is checked but not passed on.
            val contextHolder: ContextHolder? = scope.getOrNull(
                qualifier = null,
                clazz = ContextHolder::class,
                parameters = null,
            )
            // getOrNull yields null rather than throwing when ContextHolder has no definition, so
            // only the eight other lookups can stop this constructor from running. Kind 12 and the
            // else branch both request SceneDownloader.
            SceneDownloader(
                logger,
                networkQueue,
                navStack,
                dialogs,
                sceneRepository,
                dependencyAnalyzer,
                scope.get(
                    qualifier = null,
                    clazz = BoxImpl::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = LocaleMessagesDownloader::class,
                    parameters = null,
                ),
            )
            }
            28 -> {
            // Makes one AnimationExecutor lookup. No other branch here requests JGOAnimator.
            JGOAnimator(
                scope.get(
                    qualifier = null,
                    clazz = AnimationExecutor::class,
                    parameters = null,
                ),
            )
            }
            else -> {
            // Reached for every kind outside 0 to 28. It takes nine dependencies, among them
            // SceneDownloader from kind 27, BackgroundImageDownloader from kind 14 and
            // SceneDependencyAnalyzer from kind 26. Those two downloaders each resolve the
            // analyzer as well, so one queue build asks for it three times. All three receive the
            // same analyzer only if it is registered as a single instance.
            SceneDownloadQueue(
                scope.get(
                    qualifier = null,
                    clazz = JGOLogger::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = ObservableHolder::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneRepository::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneDownloader::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = BackgroundImageDownloader::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SceneDependencyAnalyzer::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = TaskExecutor::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = Marker::class,
                    parameters = null,
                ),
                scope.get(
                    qualifier = null,
                    clazz = SessionHolder::class,
                    parameters = null,
                ),
            )
            }
        }
    }
}
