package app.di

import app.di.modules.ServiceFactory as ModuleServiceFactory
import app.misc.single
import app.location.LocationFenceHandler
import app.script.JsBoxResolver
import app.script.JsCompositeResolver
import app.script.JsMemberResolver
import app.script.JsOperators
import app.script.SpecialFunctionResolver
import app.script.ValueMapResolver
import com.calreren.sdk.ExpressionParser
import com.calreren.sdk.IntentLauncher
import com.calreren.sdk.actiondata.ActionFactory
import com.calreren.sdk.assets.JGOAssetPreloader
import com.calreren.sdk.assets.JGOImageFetcher
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.BoxEventRegistry
import com.calreren.sdk.box.BoxImpl
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.box.JGOAnimator
import com.calreren.sdk.box.JGOFormSubmitter
import com.calreren.sdk.box.LocaleMessagesDownloader
import com.calreren.sdk.box.PlatformValueSource
import com.calreren.sdk.box.PushInteractor
import com.calreren.sdk.box.ReplicatorBoxImpl
import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.ActionQueueMonitor
import com.calreren.sdk.infra.AppDependencies
import com.calreren.sdk.infra.BackButtonMonitor
import com.calreren.sdk.infra.Bootstrapper
import com.calreren.sdk.infra.DateTimeParser
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.DeviceIdProvider
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.infra.JGOLifecycle
import com.calreren.sdk.infra.JsDataInjector
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.LockedMap
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.ScopedStore
import com.calreren.sdk.infra.SessionTimeout
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ThreeSlotState
import com.calreren.sdk.infra.UserStateCleaner
import com.calreren.sdk.infra.ViewStateHolder
import com.calreren.sdk.inspector.InspectorDefault
import com.calreren.sdk.inspector.InspectorHolder
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.monitor.BoxVariableType
import com.calreren.sdk.monitor.DelegatingTimeSource
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.network.BackgroundImageDownloader
import com.calreren.sdk.network.EventSourceMonitor
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.network.JGOFencesTrigger
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.network.NetworkDependencies
import com.calreren.sdk.network.NetworkErrors
import com.calreren.sdk.network.NetworkHeaders
import com.calreren.sdk.network.SceneDependencyAnalyzer
import com.calreren.sdk.network.SceneDownloadQueue
import com.calreren.sdk.persistent.BeaconStore
import app.beacons.BeaconSyncer
import com.calreren.sdk.ui.ContainerHolder
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.tasks.JGORootSceneRenderer
import com.calreren.sdk.ui.tasks.LocalNavigator
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.ui.tasks.TrayRenderer
import com.calreren.sdk.util.TimestampConverter
import org.koin.core.module.Module
import org.koin.dsl.bind
import com.calreren.sdk.monitor.VariableFactory
import app.modules.ExpressionCache
import com.calreren.sdk.box.GlobalVariablesBox
import app.modules.ExpressionModule
import app.modules.ModuleLookup
import app.modules.ModuleLookupImpl
import app.script.PathStep

/**
 * Registers the SDK's singletons in [module]: each type is built by the kind of DefinitionFactory,
 * SingletonFactory or the modules' ServiceFactory whose body constructs it.
 */
fun registerSdkDefinitions(module: Module) {
    with(module) {
        single<ValueMapResolver>(definition = DefinitionFactory(0))
        single<JsMemberResolver>(definition = DefinitionFactory(1))
        single<JsOperators>(definition = DefinitionFactory(2))
        single<SpecialFunctionResolver>(definition = DefinitionFactory(3))
        single<LocationFenceHandler>(definition = DefinitionFactory(4))
        single<TimestampConverter>(definition = DefinitionFactory(6))
        single<IntentLauncher>(definition = DefinitionFactory(7))
        single<BeaconStore>(definition = DefinitionFactory(8))
        // Nothing takes the beacon syncer: it starts with the graph and follows the downloaded fences.
        single<BeaconSyncer>(createdAtStart = true, definition = DefinitionFactory(5))
        single<JGOGeofences>(definition = DefinitionFactory(9))
        single<BoxVariableType>(definition = DefinitionFactory(10))
        single<DelegatingTimeSource>(definition = DefinitionFactory(11)) bind VariableFactory::class
        single<JGOSceneExpirationMonitor>(definition = DefinitionFactory(12))
        single<JGOVariableMonitor>(definition = DefinitionFactory(13))
        single<BackgroundImageDownloader>(definition = DefinitionFactory(14))
        single<FileMediaCache>(definition = DefinitionFactory(15))
        single<EventSourceMonitor>(definition = DefinitionFactory(16))
        single<JGOImageFetcher>(definition = DefinitionFactory(17))
        single<JGOFencesDownloader>(definition = DefinitionFactory(18))
        single<ActionFactory>(definition = DefinitionFactory(19))
        single<JGOFencesTrigger>(definition = DefinitionFactory(20))
        single<JGOHttp>(definition = DefinitionFactory(21))
        single<NetworkDependencies>(definition = DefinitionFactory(22))
        single<NetworkHeaders>(definition = DefinitionFactory(23))
        single<JGONetworkQueue>(definition = DefinitionFactory(24))
        single<NetworkErrors>(definition = DefinitionFactory(25))
        single<SceneDependencyAnalyzer>(definition = DefinitionFactory(26))
        single<JGOSceneDownloader>(definition = DefinitionFactory(27))
        single<JGOAnimator>(definition = DefinitionFactory(28))
        single<SceneDownloadQueue>(definition = DefinitionFactory(29))
        // Nothing takes the monitor that runs the queued actions: it starts with the graph.
        single<ActionQueueMonitor>(createdAtStart = true, definition = SingletonFactory(1))
        single<LockedMap>(definition = SingletonFactory(2))
        single<AppDependencies>(definition = SingletonFactory(4))
        single<SyncState>(definition = SingletonFactory(5))
        single<PermissionManager>(definition = SingletonFactory(6))
        single<JsDataInjector>(definition = SingletonFactory(7))
        single<ExtensionContext>(definition = SingletonFactory(8))
        single<SessionTimeout>(definition = SingletonFactory(9))
        single<Bootstrapper>(definition = SingletonFactory(10))
        single<DeepLinkManager>(definition = SingletonFactory(11))
        single<InspectorHolder>(definition = SingletonFactory(12))
        single<JGOLifecycle>(definition = SingletonFactory(13))
        single<JGORootSceneRenderer>(definition = SingletonFactory(14))
        single<ObservableHolder>(definition = SingletonFactory(15))
        single<LocaleManager2>(definition = SingletonFactory(16))
        single<ScopedStore>(definition = SingletonFactory(17))
        single<BackButtonMonitor>(definition = SingletonFactory(18))
        single<ThreeSlotState>(definition = SingletonFactory(19))
        single<SceneRoot>(definition = SingletonFactory(20))
        single<ViewStateHolder>(definition = SingletonFactory(21))
        single<UserStateCleaner>(definition = SingletonFactory(22))
        single<DateTimeParser>(definition = SingletonFactory(23))
        single<ExpressionParser>(definition = SingletonFactory(24)) bind ExpressionModule::class
        single<TrayRenderer>(definition = SingletonFactory(25))
        single<DeviceIdProvider>(definition = SingletonFactory(26))
        single<InspectorDefault>(definition = SingletonFactory(27))
        single<JsCompositeResolver>(definition = SingletonFactory(28)) bind PathStep::class
        single<JsBoxResolver>(definition = SingletonFactory(29))
        single<NavStack>(definition = ModuleServiceFactory(9))
        single<ContainerHolder>(definition = ModuleServiceFactory(10))
        single<TaskExecutor>(definition = ModuleServiceFactory(11))
        single<LocalNavigator>(definition = ModuleServiceFactory(12))
        single<JGOAssetPreloader>(definition = ModuleServiceFactory(13))
        single<JGOFormSubmitter>(definition = ModuleServiceFactory(14))
        single<GlobalVariablesBox>(definition = ModuleServiceFactory(15))
        single<ImageSizeCache>(definition = ModuleServiceFactory(16))
        single<BoxImpl>(definition = ModuleServiceFactory(17))
        single<LocaleMessagesDownloader>(definition = ModuleServiceFactory(18))
        single<ReplicatorBoxImpl>(definition = ModuleServiceFactory(19))
        single<InfraUtilPair>(definition = ModuleServiceFactory(20))
        single<PlatformValueSource>(definition = ModuleServiceFactory(21))
        single<PushInteractor>(definition = ModuleServiceFactory(22))
        single<ScreenStateBox>(definition = ModuleServiceFactory(23))
        single<BoxEventRegistry>(definition = ModuleServiceFactory(24))
        single<BoxServices>(definition = ModuleServiceFactory(25))
        single<BoxController>(definition = ModuleServiceFactory(26))
        single<UrlBuilder>(definition = ModuleServiceFactory(27))
        single<VariableRepository>(definition = ModuleServiceFactory(28))
        single<ActionQueue>(definition = ModuleServiceFactory(29))
        // Expressions are parsed and cached by the ExpressionCache; box attributes and action
        // arguments look them up through the ModuleLookup, which adds the special-function and box
        // resolvers to the composite resolver.
        single { ExpressionCache(get(), get(), get(), get(), get()) }
        single { ModuleLookupImpl(get(), get(), get(), get()) } bind ModuleLookup::class
    }
}
