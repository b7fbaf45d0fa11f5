/*
 * Defines AppFunctions, one callable class that serves as many small functions: each instance
 * carries an index fixed at construction, and invoke picks its behaviour by that index, from
 * sequence iteration and identity checks to Compose semantics and a Compose placement step. Index
 * 23 takes a Koin Module and fills it with the application's dependency graph through
 * defineAppModule. That graph first includes a module of SDK definitions, then registers
 * singletons either through numbered factory objects or through inline lambdas whose get() calls
 * Koin resolves by parameter type when the instance is first requested. Most definitions are lazy;
 * the two marked createdAtStart are built when Koin starts.
 */
package app.misc

import android.app.Application
import android.content.Context
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.calreren.sdk.infra.DeviceIdentity
import app.di.DefinitionLambda
import app.di.AppDefinitionFactory as ServiceDefinitionFactory
import app.di.ServiceFactory
import com.calreren.sdk.infra.IntegrityTokenProvider
import app.links.PlatformLink
import app.di.registerSdkDefinitions
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.android.AndroidBoxLayout
import com.calreren.android.AndroidComponentRegistry
import com.calreren.android.AndroidDeviceInfo
import com.calreren.android.FilePersistentStore as AndroidFileStore
import com.calreren.android.AndroidGeofenceManager
import com.calreren.android.AndroidHttpEngine
import com.calreren.android.AppIntegrityTokenProvider as AndroidIntegrityTokenProvider
import com.calreren.android.AndroidIntentLauncher
import com.calreren.android.PersistentStorageAdapter as AndroidKeyValueStore
import com.calreren.android.AndroidLifecycleBridge
import com.calreren.android.AndroidNetworkMonitor
import com.calreren.android.AndroidPermissionPrompts
import com.calreren.android.DeviceInfo2 as AndroidPlatformInfo
import com.calreren.android.AndroidRawResourceResolver as AndroidResourceResolver
import com.calreren.android.AndroidSessionClock
import com.calreren.android.JGOAndroidHotspotSuggester
import com.calreren.android.SoundManager
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.box.AnimationExecutor
import com.calreren.sdk.box.BoxRenderer
import com.calreren.sdk.infra.VariableStore
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.network.NetworkObserver
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.persistent.SettingsObserver
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.TrayController
import com.calreren.sdk.network.StartupLauncher
import com.calreren.sdk.report.AnalyticsReporter
import com.calreren.sdk.ui.LoadingTracker
import com.calreren.sdk.box.ContentEventBus
import com.calreren.android.AndroidFileSystemProvider
import com.calreren.sdk.persistent.SettingEntry
import com.calreren.sdk.span.SpanDependencies
import com.calreren.sdk.integration.oasis.OasisClient
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.infra.JGOStorage
import app.session.SessionHolder
import com.calreren.sdk.assets.AssetMarker
import com.calreren.sdk.infra.MonitorSupport
import com.calreren.sdk.infra.PlatformScriptBinding
import com.calreren.sdk.util.Base64Decoder
import com.calreren.sdk.persistent.FenceRestorer
import com.calreren.sdk.report.ReportStorage
import com.calreren.android.AssetFontLoader
import com.calreren.sdk.android.ui.LayoutMeasureProvider
import com.calreren.sdk.report.JGOReportUploader
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.infra.DisposableMarker
import com.calreren.sdk.infra.ViewMarker
import com.calreren.sdk.monitor.MonitorRegistry
import app.modules.ModelJsonCodec
import com.calreren.android.AndroidTimeSource
import com.calreren.android.AndroidValueConverter
import com.calreren.android.MmkvStore as AndroidVariableStore
import com.calreren.android.AnimationExecutorAdapter
import com.calreren.android.JGOAndroidSystemSettings
import com.calreren.android.CoroutineListenerStub
import com.calreren.android.EmptyHolder
import com.calreren.android.IcuLocaleFormatter
import com.calreren.android.InfraListenerStub
import com.calreren.android.JGOAndroidExtensions
import com.calreren.android.SettingsFactory
import com.calreren.android.ShutdownAwareContext
import com.calreren.android.StoreHolder
import com.calreren.android.WatchMonitor
import com.calreren.sdk.ExternalLauncher
import com.calreren.sdk.android.notifications.NotificationChannels
import com.calreren.sdk.android.ui.UiContentCallback
import com.calreren.sdk.assets.AssetCallback
import com.calreren.sdk.assets.AssetStore
import com.calreren.sdk.box.BoxLayoutMarker
import com.calreren.sdk.infra.BluetoothState
import com.calreren.sdk.infra.DefaultErrorReporter
import com.calreren.sdk.infra.DefaultLocalStore
import com.calreren.sdk.persistent.PropertyBridge as DefaultPropertyStore
import com.calreren.sdk.infra.AppSceneStack as DefaultSceneStack
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.infra.ErrorReporter
import com.calreren.sdk.infra.ImageSizesStore
import com.calreren.sdk.infra.InfraListener
import com.calreren.sdk.infra.InitState
import com.calreren.sdk.infra.LifecycleBridge
import com.calreren.sdk.infra.PermissionPrompts
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.PlatformExtensions
import com.calreren.sdk.infra.SceneStack
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.TimeSource
import com.calreren.sdk.integration.oasis.DefaultOasisIntegration
import com.calreren.sdk.integration.oasis.OasisIntegration
import com.calreren.sdk.location.fences.GeofenceManager
import com.calreren.sdk.network.DefaultNetworkClient
import com.calreren.sdk.network.EagerFileCache
import com.calreren.sdk.network.HttpEngine
import com.calreren.sdk.network.HttpSettings
import com.calreren.sdk.network.NetworkClient
import com.calreren.sdk.network.NetworkMonitor
import com.calreren.sdk.persistent.FileStore
import com.calreren.sdk.persistent.GlobalSettingsStore
import com.calreren.sdk.persistent.KeyValueStore
import com.calreren.sdk.persistent.LocalStore
import com.calreren.sdk.persistent.PersistentFactory
import com.calreren.sdk.persistent.PersistentSettings
import com.calreren.sdk.persistent.PropertyStore
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.UuidDatabase
import com.calreren.sdk.report.DefaultReporter
import com.calreren.sdk.report.Reporter
import com.calreren.sdk.ui.compose.ComposeHost
import com.calreren.sdk.ui.compose.ComposeHost as ComposeUiContent
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.ValueConverter
import com.calreren.android.EmptyModule
import com.calreren.android.EncryptedMmkvPersistentStore
import com.calreren.android.GlobalSettings
import com.calreren.sdk.android.notifications.NotificationTagRegistry
import com.calreren.sdk.infra.AppLifecycleSource
import com.calreren.sdk.infra.BreadcrumbEvent
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ReportedErrorEvent
import com.calreren.sdk.network.CoilImageLoaderProvider
import com.calreren.sdk.integration.oasis.BeaconScanner
import com.calreren.sdk.util.Observer
import com.calreren.sdk.SdkConfiguration
import com.calreren.sdk.box.BoxLayoutState
import com.calreren.sdk.infra.DownloadQueue
import com.calreren.sdk.infra.HapticHandler
import com.calreren.sdk.infra.PlatformTimeProvider
import com.calreren.sdk.infra.PromotedSettingsController
import com.calreren.sdk.infra.StreamingValue
import com.calreren.sdk.infra.SubContentRegistry
import com.calreren.sdk.infra.UriHandler
import com.calreren.sdk.infra.UrlSecurityPolicy
import com.calreren.sdk.persistent.PersistentCache
import org.json.JSONObject
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/** Single function object whose behaviour is selected by [index]. */
class AppFunctions(val index: Int) : (Any?) -> Any? {

    /**
     * Each index has one fixed meaning, and callers build AppFunctions(n) with that number, so
     * renumbering or reusing an index changes behaviour at every call site. Any index not listed
     * falls into the last branch. Indices 0 to 5, the JSON set-up of the Lottie animation model,
     * are in [AnimationJsonFunctions], and indices 6 to 16, the Yoga node style accessors, are in
     * [NodeStyleFunctions], so that the Koin module (index 23) needs neither.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (index) {
        // Turns any Sequence into its iterator; a non-Sequence argument fails the cast with
        // ClassCastException, as does every casting branch here.
        17 -> (arg as Sequence<*>).iterator()
        // Identity: returns the argument unchanged, null included; index 27 behaves the same way.
        18 -> arg
        // Returns a Boolean that is true only for null, so AppFunctions(19)(null) is true and
        // AppFunctions(19)(0) is false.
        19 -> arg == null
        // Gives the class's full name through Koin's getFullName extension.
        20 -> (arg as KClass<*>).getFullName()
        21 -> {
            val entry = arg as JSONObject
            // Both keys are required, since JSONObject.getString throws JSONException when
            // "platform" or "url" is missing.
            PlatformLink(entry.getString("platform"), entry.getString("url"))
        }
        22 -> {
            // Used as a semantics block: the node gets an empty content description and the Image
            // role, and the trailing Unit is the block's return value.
            val receiver = arg as SemanticsPropertyReceiver
            receiver.contentDescription = ""
            receiver.role = Role.Image
            Unit
        }
        // Runs defineAppModule with the given module as receiver; the result is Unit, so this
        // index is used only for its effect on the module.
        23 -> (arg as Module).defineAppModule()
        // Constant true, whatever the argument.
        24 -> true
        // Indices 25 and 26 ignore the argument and return Unit.
        25 -> Unit
        26 -> Unit
        27 -> arg
        28 -> {
            // Same semantics as index 22: empty description and the Image role.
            val receiver = arg as SemanticsPropertyReceiver
            receiver.contentDescription = ""
            receiver.role = Role.Image
            Unit
        }
        else -> {
            // Every other index, negative ones included, lands here; the argument must be a
            // Placeable.PlacementScope or the cast throws, and nothing is placed.
            arg as Placeable.PlacementScope
            Unit
        }
    }

    /** Registers the application's singletons and their bound interfaces. */
    private fun Module.defineAppModule() {
        // A fresh anonymous Marker for each call, handed to every marker-taking factory below so
        // those definitions share one object.
        val marker: Marker = object : Marker {}
        // The SDK definitions go into a nested module that this one includes, so loading this
        // module loads them too.
        includes(module { registerSdkDefinitions(this) })

        // Application is the primary type; the binds list also makes get<Context>() return the
        // same Application instance.
        single<Application>(definition = ServiceFactory(marker, 1)) binds
            arrayOf(Application::class, Context::class, Application::class)
        // Factory indices count separately for each factory class. DefinitionLambda(marker, 1)
        // further down and ServiceFactory(marker, 1) above are different definitions.
        single<InitState>(definition = DefinitionLambda(marker, 11)) bind InitState::class
        single<PersistentSettings>(definition = ServiceDefinitionFactory(marker, 5)) bind PersistentSettings::class
        // Qualified definition: only a get with this exact qualifier string returns it, and it is
        // a separate instance from the unqualified SettingsFactory bound to UuidDatabase further
        // down.
        single<SettingsFactory>(
            StringQualifier("com.calreren.sdk.persistent.JGOUUIDDatabaseQualifier"),
            definition = ServiceFactory(marker, 17),
        ) binds arrayOf(UuidDatabase::class, SettingsFactory::class)
        // Requests for LocalStore and for DefaultLocalStore both return this one instance.
        single<DefaultLocalStore>(definition = ServiceDefinitionFactory(marker, 29)) binds
            arrayOf(LocalStore::class, DefaultLocalStore::class)
        // The property's settings come from the unqualified settings factory and the uuid from the one
        // under the UUID database qualifier.
        single<SettingsStore2> {
            // The explicit type arguments pick which definition each UuidDatabase parameter
            // receives; the other get() calls take their types from the constructor's parameter
            // types.
            SettingsStore2(get(), get(), get<UuidDatabase>(), get<UuidDatabase>(StringQualifier("com.calreren.sdk.persistent.JGOUUIDDatabaseQualifier")), get())
        } binds arrayOf(SettingsStore::class, SettingsStore2::class)
        // PropertyBridge, imported under the alias DefaultPropertyStore, answers PropertyStore
        // requests.
        single<DefaultPropertyStore>(definition = DefinitionLambda(marker, 5)) binds
            arrayOf(PropertyStore::class, DefaultPropertyStore::class)
        // Built inline with no dependencies; get<NetworkClient>() returns this instance.
        single<DefaultNetworkClient> { DefaultNetworkClient() } binds
            arrayOf(NetworkClient::class, DefaultNetworkClient::class)
        single<GlobalSettingsStore>(definition = ServiceFactory(marker, 5)) bind GlobalSettingsStore::class
        // AppSceneStack under its alias; SceneStack requests and alias requests resolve to the
        // same instance.
        single<DefaultSceneStack>(definition = DefinitionLambda(marker, 6)) binds
            arrayOf(SceneStack::class, DefaultSceneStack::class)
        single<PhoneNumberService>(definition = ServiceFactory(marker, 12)) bind PhoneNumberService::class
        single<HttpSettings>(definition = ServiceDefinitionFactory(marker, 23)) bind HttpSettings::class
        // The one get() is resolved by the constructor's parameter type when the reporter is first
        // requested.
        single<DefaultErrorReporter> { DefaultErrorReporter(get()) } binds
            arrayOf(ErrorReporter::class, DefaultErrorReporter::class)
        // OasisIntegration requests get the DefaultOasisIntegration built by ServiceFactory kind
        // 7.
        single<DefaultOasisIntegration>(definition = ServiceFactory(marker, 7)) binds
            arrayOf(OasisIntegration::class, DefaultOasisIntegration::class)
        // The two variable stores differ only by qualifier, so each qualifier string yields its
        // own instance from its own factory kind, 8 or 9.
        single<AndroidVariableStore>(
            StringQualifier("com.calreren.sdk.box.JGOLocaleVarsQualifier"),
            definition = DefinitionLambda(marker, 8),
        ) binds arrayOf(AndroidVariableStore::class, AndroidVariableStore::class)
        single<AndroidVariableStore>(
            StringQualifier("com.calreren.sdk.box.JGOGlobalVariablesQualifier"),
            definition = DefinitionLambda(marker, 9),
        ) binds arrayOf(AndroidVariableStore::class, AndroidVariableStore::class)
        // Bound to UiContentCallback, so code asking for that callback receives the ComposeHost
        // instance.
        single<ComposeUiContent>(definition = DefinitionLambda(10)) binds
            arrayOf(UiContentCallback::class, ComposeUiContent::class)
        single<ImageSizesStore>(definition = DefinitionLambda(marker, 1)) bind ImageSizesStore::class
        // Registered as DefaultReporter but built as SdkReporter from seven resolved dependencies;
        // get<Reporter>() returns the same object.
        single<DefaultReporter> { SdkReporter(get(), get(), get(), get(), get(), get(), get()) } binds
            arrayOf(Reporter::class, DefaultReporter::class)
        single<NotificationChannels>(definition = DefinitionLambda(marker, 22)) bind NotificationChannels::class
        single<EagerFileCache>(definition = ServiceFactory(marker, 23)) binds
            arrayOf(EagerFileCache::class, EagerFileCache::class)
        single<CoroutineListenerStub>(definition = ServiceFactory(marker, 26)) bind CoroutineListenerStub::class
        // Any request for InfraListener gets this stub.
        single<InfraListenerStub> { InfraListenerStub() } bind InfraListener::class
        // Reachable by its own type and as LifecycleBridge, built from one resolved dependency.
        single<AndroidLifecycleBridge> { AndroidLifecycleBridge(get()) } bind LifecycleBridge::class
        single<AndroidBoxLayout> { AndroidBoxLayout() } bind BoxLayoutMarker::class
        // No bind, so this registry is resolvable only as AndroidComponentRegistry; the
        // EmptyHolder definition below is the same.
        single<AndroidComponentRegistry>(definition = ServiceFactory(6))
        single<AndroidPlatformInfo>(definition = ServiceFactory(2)) bind DeviceInfo::class
        // StoreHolder is what get<AssetStore>() returns.
        single<StoreHolder>(definition = ServiceFactory(28)) bind AssetStore::class
        single<AndroidKeyValueStore>(definition = ServiceFactory(3)) bind KeyValueStore::class
        single<EmptyHolder>(definition = ServiceDefinitionFactory(4))
        single<AndroidResourceResolver>(definition = ServiceFactory(21)) bind AssetMarker::class
        // One JGOAndroidExtensions instance serves both PlatformExtensions and WebBridge requests.
        single<JGOAndroidExtensions>(definition = ServiceFactory(7)) binds arrayOf(PlatformExtensions::class, WebBridge::class)
        // createdAtStart makes Koin build PersistentFactory when it starts instead of on first
        // request, so its factory runs even if nothing asks for it.
        single<PersistentFactory>(createdAtStart = true, definition = ServiceDefinitionFactory(8)) bind PersistentFactory::class
        single<AndroidFileStore>(definition = ServiceFactory(9)) bind FileStore::class
        single<AndroidTimeSource>(definition = ServiceDefinitionFactory(10)) bind TimeSource::class
        // Three dependencies resolved by the interactor's constructor parameter types; it is also
        // exposed as ViewMarker.
        single<JGOAndroidActivityInteractor> { JGOAndroidActivityInteractor(get(), get(), get()) } bind ViewMarker::class
        single<AndroidGeofenceManager>(definition = ServiceFactory(13)) bind GeofenceManager::class
        single<AnimationExecutorAdapter>(definition = ServiceDefinitionFactory(14)) bind AnimationExecutor::class
        single<AndroidHttpEngine>(definition = ServiceDefinitionFactory(15)) bind HttpEngine::class
        single<AndroidIntentLauncher>(definition = ServiceFactory(16)) bind ExternalLauncher::class
        single<IcuLocaleFormatter>(definition = ServiceFactory(18)) bind IcuLocaleFormatter::class
        single<AndroidNetworkMonitor>(definition = ServiceFactory(19)) bind NetworkMonitor::class
        single<AndroidPermissionPrompts>(definition = ServiceFactory(20)) bind PermissionPrompts::class
        single<AndroidDeviceInfo>(definition = ServiceDefinitionFactory(21)) binds
            arrayOf(DeviceInfo::class, DeviceIdentity::class)
        // The unqualified SettingsFactory; a get<UuidDatabase>() with no qualifier, as in the
        // SettingsStore2 definition, returns this one.
        single<SettingsFactory>(definition = ServiceFactory(22)) bind UuidDatabase::class
        // One settings object answers both BluetoothState and DisposableMarker requests.
        single<JGOAndroidSystemSettings>(definition = ServiceFactory(24)) binds arrayOf(BluetoothState::class, DisposableMarker::class)
        single<AndroidValueConverter>(definition = ServiceDefinitionFactory(25)) bind ValueConverter::class
        single<AndroidSessionClock>(definition = ServiceDefinitionFactory(26)) bind SessionClock::class
        single<AndroidIntegrityTokenProvider>(definition = ServiceFactory(0)) bind
            IntegrityTokenProvider::class
        // The platform context is the Marker the task executor and the animation executor take.
        single<ShutdownAwareContext>(definition = ServiceFactory(25)) bind Marker::class
        // Eager like PersistentFactory and bound to nothing else, so it exists from Koin start
        // even if nothing injects WatchMonitor.
        single<WatchMonitor>(createdAtStart = true, definition = ServiceFactory(27))
        // The logger reports errors and breadcrumbs to the observers the lifecycle source holds:
        // the SDK start declares it with the breadcrumb observer first and the error observer second.
        single<JGOLogger> {
            // The observers are read once, when the logger is first built; the logger keeps the
            // references it was given, and either may be null.
            val source = get<AppLifecycleSource>()
            JGOLogger(
                source.backgroundObserver as Observer<ReportedErrorEvent>?,
                source.foregroundObserver as Observer<BreadcrumbEvent>?,
            )
        }
        // The remaining parts of AppComponents: the Android GlobalSettings that the encrypted store
        // reads, the notification registry of the running Android version and the image loader.
        single<EmptyModule>(definition = ServiceFactory(4))
        // Any SettingsBackend request gets the encrypted store.
        single<EncryptedMmkvPersistentStore>(definition = ServiceFactory(8)) bind SettingsBackend::class
        single<GlobalSettings>(definition = ServiceFactory(14))
        single<NotificationTagRegistry>(definition = ServiceDefinitionFactory(22))
        // The image loader provider also answers AssetCallback requests and is built from one
        // resolved dependency.
        single<CoilImageLoaderProvider> { CoilImageLoaderProvider(get()) } bind AssetCallback::class
        // The beacon scanner, which the SDK's factories resolve by type.
        single<BeaconScanner>(definition = DefinitionLambda(7))
        // The stores and services that the SDK's factories resolve by type and that no factory
        // kind builds.
        single<VariableStore>(definition = DefinitionLambda(2)) bind SettingsObserver::class
        // Lambdas without a type argument register under the type their constructor call returns.
        single { JGOPropertyManager(get(), get(), get()) }
        // Registers the enum constant itself, so get<JGOTargetPlatform>() always yields ANDROID.
        single { JGOTargetPlatform.ANDROID }
        single { JGODialogs(get()) }
        single { TrayController(get(), get(), get(), get()) }
        single { MonitorRegistry() }
        single { LayoutMeasureProvider(get()) }
        // The variable monitor is built with a MonitorSupport and AppDependencies with a
        // PlatformScriptBinding; neither calls anything on it.
        single<MonitorSupport> { object : MonitorSupport {} }
        single<PlatformScriptBinding> { object : PlatformScriptBinding {} }
        // Registers Base64Decoder by reference, with no constructor call.
        single { Base64Decoder }
        // Five constructor dependencies, each resolved by parameter type on first request.
        single { FenceRestorer(get(), get(), get(), get(), get()) }
        // The lazy wrapper defers resolving StartupLauncher until SessionHolder first reads it, so
        // building SessionHolder does not also build StartupLauncher and its 23 dependencies.
        single { SessionHolder(get(), get(), get(), get(), get(), get(), get(), lazy { get<StartupLauncher>() }) }
        single { ReportStorage(get()) }
        single { AnalyticsReporter(get(), get(), get(), get()) }
        single { LoadingTracker() }
        single { ContentEventBus(get()) }
        // The bound type is the infra StartupLauncher, which is a different type from the network
        // StartupLauncher built further down.
        single<AndroidFileSystemProvider>(definition = ServiceFactory(10)) bind com.calreren.sdk.infra.StartupLauncher::class
        single { SpanDependencies(get(), get(), get(), get(), get(), get()) }
        single { OasisClient(get(), get()) }
        // Each get() takes its type from the matching constructor parameter, so adding a parameter
        // to JGOStorage means adding one get() here; there are 14 now.
        single { JGOStorage(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single {
            // Eighteen dependencies, and as a singleton every resolution shares this one view
            // model.
            AppViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        single {
            // Twenty-three dependencies; SessionHolder reaches this instance only through its lazy
            // wrapper.
            StartupLauncher(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        // The font loader is exposed as JGOComposeFontLoader.
        single<AssetFontLoader>(definition = ServiceFactory(11)) bind JGOComposeFontLoader::class
        single {
            // Twenty-one dependencies, each resolved by parameter type.
            JGOReportUploader(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        single { ModelJsonCodec(get()) }
        single { SoundManager(get()) }
        single { BoxRenderer(get(), get(), get()) }
        // The hotspot suggester answers NetworkObserver requests.
        single<JGOAndroidHotspotSuggester>(definition = ServiceFactory(15)) bind NetworkObserver::class
        // ServiceFactory's kinds past 28 build the stored scene entries from the settings backend.
        single<com.calreren.sdk.infra.SceneRepository>(definition = ServiceFactory(29)) bind SettingEntry::class
        // This is the persistent SceneRepository, separate from the infra one above, built inline
        // from five dependencies.
        single { SceneRepository(get(), get(), get(), get(), get()) }
        // The context that every action runs with (its one unused argument is null).
        single {
            // There are fifty-five arguments in rows of eleven; the null is the 44th, the last
            // slot of the fourth row, so it has to stay aligned with its parameter when parameters
            // are added.
            JGOActionExecutionContext(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), null,
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        // Reading and editing settings go through the one SettingsStore.
        single<SettingsReader> { get<SettingsStore>() }
        // Both resolve to the instance registered under SettingsStore, which is the SettingsStore2
        // singleton bound above, so reader and editor are one object.
        single<SettingsEditor> { get<SettingsStore>() }
        // The services that AppDependencies takes by type and that nothing else reads.
        single { PlatformTimeProvider() }
        // PlatformTimeProvider above and every definition from here to the end are built with no
        // arguments on first request and share that one instance afterwards.
        single { HapticHandler() }
        single { SdkConfiguration() }
        single { UriHandler() }
        single { StreamingValue() }
        single { PromotedSettingsController() }
        single { BoxLayoutState() }
        single { DownloadQueue() }
        single { PersistentCache() }
        single { SubContentRegistry() }
        single { UrlSecurityPolicy() }
    }
}
