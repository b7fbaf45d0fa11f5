/*
 * Supplies object construction for a Koin dependency graph. Each SingletonFactory holds one
 * integer kind, and its invoke has the (Scope, ParametersHolder) shape of a Koin definition. When
 * called, it returns the object that kind selects. Most branches resolve every constructor
 * argument from the same scope by class and pass them positionally, so building one object can
 * recursively build many others. Several of those are types that other branches here construct,
 * for example SyncState, SceneRoot and DeepLinkManager. Which type each kind stands for, and how
 * often it runs, is fixed by the code that registers the factory, so kind numbers and
 * registrations must change together.
 */
package app.di

import app.location.LocationFenceHandler
import app.modules.ModelJsonCodec
import app.modules.ModuleLookupImpl
import app.script.JsBoxResolver
import app.script.JsCompositeResolver
import app.script.JsMemberResolver
import app.script.ValueMapResolver
import app.session.SessionHolder
import com.calreren.android.DeviceInfo2
import com.calreren.sdk.ExpressionParser
import com.calreren.sdk.IntentLauncher
import com.calreren.sdk.actiondata.ActionFactory
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.android.ui.LayoutMeasureProvider
import com.calreren.sdk.android.ui.UiContentCallback
import com.calreren.sdk.assets.ImagePreloader
import com.calreren.sdk.assets.JGOImageFetcher
import com.calreren.sdk.assets.JGOAssetPreloader
import com.calreren.sdk.box.BoxController
import com.calreren.sdk.box.BoxEventRegistry
import com.calreren.sdk.box.BoxRenderer
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.ContentEventBus
import com.calreren.sdk.box.ImageSizeCache
import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.box.LocaleMessagesDownloader
import com.calreren.sdk.box.PlatformValueSource
import com.calreren.sdk.box.ReplicatorBoxImpl
import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.ActionQueueMonitor
import com.calreren.sdk.infra.AppDependencies
import com.calreren.sdk.infra.AppEnvironment
import com.calreren.sdk.infra.Bootstrapper
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.BackButtonMonitor
import com.calreren.sdk.infra.DateTimeParser
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.DeviceIdProvider
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.infra.DisposableMarker
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.infra.Infra
import com.calreren.sdk.infra.InitState
import com.calreren.sdk.infra.JGOAggregateExtension
import com.calreren.sdk.infra.JGOLifecycle
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JsDataInjector
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.LockedMap
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.ScopedStore
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.SessionTimeout
import com.calreren.sdk.infra.SettingsHolder
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.infra.ThreeSlotState
import com.calreren.sdk.infra.UserStateCleaner
import com.calreren.sdk.infra.ViewMarker
import com.calreren.sdk.infra.ViewStateHolder
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.SdkConfiguration
import com.calreren.sdk.box.BoxLayoutState
import com.calreren.sdk.network.HttpSettings
import com.calreren.sdk.persistent.PersistentCache
import com.calreren.sdk.infra.DownloadQueue
import com.calreren.sdk.infra.HapticHandler
import com.calreren.sdk.infra.LocationEnableChecker
import com.calreren.sdk.infra.PlatformScriptBinding
import com.calreren.sdk.infra.PlatformTimeProvider
import com.calreren.sdk.infra.PromotedSettingsController
import com.calreren.sdk.infra.StreamingValue
import com.calreren.sdk.infra.SubContentRegistry
import com.calreren.sdk.infra.UriHandler
import com.calreren.sdk.infra.UrlSecurityPolicy
import com.calreren.sdk.inspector.InspectorDefault
import com.calreren.sdk.inspector.InspectorHolder
import com.calreren.sdk.inspector.InspectorTarget
import com.calreren.sdk.integration.oasis.BeaconScanner
import com.calreren.sdk.location.fences.JGOGeofences
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.monitor.SceneExpirationMonitor
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.network.BackgroundImageDownloader
import com.calreren.sdk.network.FencesDownloader
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.JGOFencesTrigger
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.network.JGONetworkQueue
import com.calreren.sdk.network.NetworkErrors
import com.calreren.sdk.network.NetworkHeaders
import com.calreren.sdk.network.SceneDependencyAnalyzer
import com.calreren.sdk.network.SceneDownloadQueue
import com.calreren.sdk.network.SceneDownloader
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.network.StartupLauncher
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.FenceRestorer
import com.calreren.sdk.persistent.GlobalSettings
import com.calreren.sdk.persistent.PersistentSettings
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingEntry
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.persistent.SettingsEditor
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.AnalyticsReporter
import com.calreren.sdk.report.JGOReportUploader
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.span.SpanDependencies
import com.calreren.sdk.ui.AppViewModel
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.LoadingTracker
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.TrayController
import com.calreren.sdk.ui.compose.AbstractFontLoader
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.ui.tasks.LocalNavigator
import com.calreren.sdk.ui.tasks.JGORootSceneRenderer
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.ui.tasks.TrayRenderer
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.TimestampConverter
import core.SdkContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.calreren.sdk.persistent.BeaconStore as ViewResetter

/** Builds the singleton selected by [kind]. */
class SingletonFactory(
    val kind: Int,
) : (Scope, ParametersHolder) -> Any {
    /**
     * Delegates to the primary constructor with kind alone, so a factory made this way behaves
     * exactly like one made from the same kind.
     */
    constructor(infra: Infra, kind: Int) : this(kind)

    /**
     * Each call builds a fresh object, except branches 0 and 3, which return a property of an
     * object taken from the scope. The result is typed Any, so the registration decides which type
     * callers see. A kind paired with the wrong type fails only when the value is later cast.
     * Kotlin evaluates each branch's arguments left to right, and every lookup finishes, including
     * anything it builds, before the next one starts.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        when (kind) {
            // Resolves the DeviceInfo bound in the scope and casts it to DeviceInfo2 to read
            // platform. If the bound DeviceInfo is any other implementation, the cast throws
            // ClassCastException during resolution. platform is read once per call, not tracked
            // afterwards.
            0 -> {
                (scope.get<DeviceInfo>(null, null, DeviceInfo::class) as DeviceInfo2).platform
            }

            // All three arguments come straight from the scope; none of their types is constructed
            // by another branch of this factory.
            1 -> {
                ActionQueueMonitor(
                    scope.get(null, null, JGOActionExecutionContext::class),
                    scope.get(null, null, ActionQueue::class),
                    scope.get(null, null, TaskExecutor::class)
                )
            }

            // LockedMap needs no dependencies. The fallback branch at the end resolves LockedMap
            // from the scope and passes it into JsBoxResolver.
            2 -> {
                LockedMap()
            }

            // Reads settings once per call of invoke. The value reflects SettingsHolder.settings
            // at resolution time, not any later reassignment of that property.
            3 -> {
                scope.get<SettingsHolder>(null, null, SettingsHolder::class).settings
            }

            // Arguments are positional, so this list must stay in the exact order of the
            // AppDependencies constructor parameters. Swapping two entries of the same type would
            // compile and silently exchange them. Building this object resolves nearly every other
            // dependency in the list, including several that this factory also builds (for example
            // Bootstrapper, DeepLinkManager and SessionTimeout).
            4 -> {
                // Resolution is depth-first. For example, if the scope's Bootstrapper comes from
                // branch 10, the second argument pulls in JGOLifecycle, then DeepLinkManager, then
                // InspectorHolder and through it WebBridge, all before AppDependencies exists. A
                // constructor anywhere in that tree that asked for AppDependencies, directly or
                // indirectly, would re-enter this branch before the first instance is complete.
                AppDependencies(
                    scope.get(null, null, SdkContext::class),
                    scope.get(null, null, Bootstrapper::class),
                    scope.get(null, null, TimestampConverter::class),
                    scope.get(null, null, NavStack::class),
                    scope.get(null, null, ModuleLookupImpl::class),
                    scope.get(null, null, PlatformTimeProvider::class),
                    scope.get(null, null, TaskExecutor::class),
                    scope.get(null, null, JGODialogs::class),
                    scope.get(null, null, LoadingTracker::class),
                    scope.get(null, null, HapticHandler::class),
                    scope.get(null, null, PlatformScriptBinding::class),
                    scope.get(null, null, SettingsBackend::class),
                    scope.get(null, null, JGOPropertyManager::class),
                    scope.get(null, null, SettingsStore::class),
                    scope.get(null, null, SettingsReader::class),
                    scope.get(null, null, SettingsEditor::class),
                    scope.get(null, null, SceneRepository::class),
                    scope.get(null, null, SyncState::class),
                    scope.get(null, null, Marker::class),
                    scope.get(null, null, FenceRestorer::class),
                    scope.get(null, null, BoxController::class),
                    scope.get(null, null, PermissionManager::class),
                    scope.get(null, null, SettingEntry::class),
                    scope.get(null, null, BoxEventRegistry::class),
                    scope.get(null, null, SessionTimeout::class),
                    scope.get(null, null, DisposableMarker::class),
                    scope.get(null, null, BoxRenderer::class),
                    scope.get(null, null, BoxServices::class),
                    scope.get(null, null, PhoneNumberService::class),
                    scope.get(null, null, SdkConfiguration::class),
                    scope.get(null, null, ScopedStore::class),
                    scope.get(null, null, SdkReporter::class),
                    scope.get(null, null, ContentEventBus::class),
                    scope.get(null, null, ImageSizeCache::class),
                    scope.get(null, null, JGOHttp::class),
                    scope.get(null, null, VariableFactory::class),
                    scope.get(null, null, ModelJsonCodec::class),
                    scope.get(null, null, UriHandler::class),
                    scope.get(null, null, DeepLinkManager::class),
                    scope.get(null, null, ActionQueue::class),
                    scope.get(null, null, StreamingValue::class),
                    scope.get(null, null, HttpSettings::class),
                    scope.get(null, null, JGONetworkQueue::class),
                    scope.get(null, null, NetworkErrors::class),
                    scope.get(null, null, LocaleManager2::class),
                    scope.get(null, null, JGOSceneDownloader::class),
                    scope.get(null, null, JGOVariableMonitor::class),
                    scope.get(null, null, PromotedSettingsController::class),
                    scope.get(null, null, AnalyticsReporter::class),
                    scope.get(null, null, SceneDownloadQueue::class),
                    scope.get(null, null, BeaconScanner::class),
                    scope.get(null, null, InspectorDefault::class),
                    scope.get(null, null, JGOAssetPreloader::class),
                    scope.get(null, null, SceneDependencyAnalyzer::class),
                    scope.get(null, null, BackgroundImageDownloader::class),
                    scope.get(null, null, BoxLayoutState::class),
                    scope.get(null, null, LocaleMessagesDownloader::class),
                    scope.get(null, null, FileMediaCache::class),
                    scope.get(null, null, LayoutMeasureProvider::class),
                    scope.get(null, null, UiContentCallback::class),
                    scope.get(null, null, JGOFencesDownloader::class),
                    scope.get(null, null, JGOGeofences::class),
                    scope.get(null, null, SessionHolder::class),
                    scope.get(null, null, WebBridge::class),
                    scope.get(null, null, LocationFenceHandler::class),
                    scope.get(null, null, JGOFencesTrigger::class),
                    scope.get(null, null, JGOComposeFontLoader::class),
                    scope.get(null, null, DateTimeParser::class),
                    scope.get(null, null, DownloadQueue::class),
                    scope.get(null, null, StartupLauncher::class),
                    scope.get(null, null, JGOImageFetcher::class),
                    scope.get(null, null, PersistentCache::class),
                    scope.get(null, null, ReplicatorBoxImpl::class),
                    scope.get(null, null, ScreenStateBox::class),
                    scope.get(null, null, JGOSceneExpirationMonitor::class),
                    scope.get(null, null, SubContentRegistry::class),
                    scope.get(null, null, JGOReportUploader::class),
                    scope.get(null, null, UserStateCleaner::class),
                    scope.get(null, null, UrlBuilder::class),
                    scope.get(null, null, JGORootSceneRenderer::class),
                    scope.get(null, null, TrayRenderer::class),
                    scope.get(null, null, LocalNavigator::class),
                    scope.get(null, null, DeviceIdProvider::class),
                    scope.get(null, null, UrlSecurityPolicy::class),
                    scope.get(null, null, AppViewModel::class),
                    scope.get(null, null, SpanDependencies::class),
                    scope.get(null, null, ActionFactory::class),
                    scope.get(null, null, VariableRepository::class),
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, ObservableHolder::class),
                    scope.get(null, null, ViewStateHolder::class),
                    scope.get(null, null, BackButtonHost::class)
                )
            }

            // SyncState takes no arguments. Branches 4, 8, 11, 13 and 21 all request SyncState
            // from the scope, so whether they share one instance depends on how this kind is
            // registered.
            5 -> {
                SyncState()
            }

            // None of the five arguments is a type another branch here constructs. Branches 4 and
            // 8 request PermissionManager, so they receive the object built here when this kind is
            // registered for that type.
            6 -> {
                PermissionManager(
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, VariableRepository::class),
                    scope.get(null, null, SettingsStore2::class),
                    scope.get(null, null, AppEnvironment::class),
                    scope.get(null, null, LocationEnableChecker::class)
                )
            }

            // Requests DeviceIdProvider, which branch 26 constructs. Building JsDataInjector can
            // therefore also build DeviceIdProvider along with its DeviceInfo, SettingsEditor and
            // JGOLogger lookups. Branch 17 in turn needs this object for ScopedStore.
            7 -> {
                JsDataInjector(
                    scope.get(null, null, JGOPropertyManager::class),
                    scope.get(null, null, DeviceIdProvider::class),
                    scope.get(null, null, SettingsStore2::class),
                    scope.get(null, null, Cache2::class)
                )
            }

            // Of the 37 positional arguments, PermissionManager, SyncState, ObservableHolder,
            // UserStateCleaner, LocaleManager2, DateTimeParser and InspectorDefault are types
            // other branches of this factory construct. Building ExtensionContext can therefore
            // trigger branches 6, 5, 15, 22, 16, 23 and 27.
            8 -> {
                // ViewResetter is an import alias. The twenty-first argument is therefore looked
                // up by BeaconStore's class, and its registration is found under BeaconStore, not
                // under any type named ViewResetter.
                ExtensionContext(
                    scope.get(null, null, SdkContext::class),
                    scope.get(null, null, DeviceInfo::class),
                    scope.get(null, null, JGOTargetPlatform::class),
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, ObservableHolder::class),
                    scope.get(null, null, VariableRepository::class),
                    scope.get(null, null, AppEnvironment::class),
                    scope.get(null, null, PermissionManager::class),
                    scope.get(null, null, DisposableMarker::class),
                    scope.get(null, null, SyncState::class),
                    scope.get(null, null, JGONetworkQueue::class),
                    scope.get(null, null, NetworkHeaders::class),
                    scope.get(null, null, JGOHttp::class),
                    scope.get(null, null, UserStateCleaner::class),
                    scope.get(null, null, SettingsEditor::class),
                    scope.get(null, null, SdkReporter::class),
                    scope.get(null, null, JGOPropertyManager::class),
                    scope.get(null, null, TaskExecutor::class),
                    scope.get(null, null, JGOVariableMonitor::class),
                    scope.get(null, null, ModelJsonCodec::class),
                    scope.get(null, null, ViewResetter::class),
                    scope.get(null, null, BoxController::class),
                    scope.get(null, null, TimestampConverter::class),
                    scope.get(null, null, PhoneNumberService::class),
                    scope.get(null, null, LocaleManager2::class),
                    scope.get(null, null, SessionClock::class),
                    scope.get(null, null, DateTimeParser::class),
                    scope.get(null, null, JGODialogs::class),
                    scope.get(null, null, FencesDownloader::class),
                    scope.get(null, null, PlatformValueSource::class),
                    scope.get(null, null, AnalyticsReporter::class),
                    scope.get(null, null, InspectorDefault::class),
                    scope.get(null, null, SessionHolder::class),
                    scope.get(null, null, GlobalSettings::class),
                    scope.get(null, null, BeaconScanner::class),
                    scope.get(null, null, ContentEventBus::class),
                    scope.get(null, null, ValueMapResolver::class)
                )
            }

            // No argument here is a type built by another branch. Branch 4 is the only branch that
            // requests SessionTimeout.
            9 -> {
                SessionTimeout(
                    scope.get(null, null, SettingsStore2::class),
                    scope.get(null, null, BackButtonHost::class),
                    scope.get(null, null, ActionQueue::class),
                    scope.get(null, null, SessionClock::class)
                )
            }

            // Needs JGOLifecycle (branch 13), ViewStateHolder (21) and DeviceIdProvider (26).
            // Through JGOLifecycle it also reaches DeepLinkManager and SceneRoot, so constructing
            // Bootstrapper builds a large part of the graph.
            10 -> {
                // Lookups are keyed by the exact class given. SceneDownloader, FencesDownloader
                // and SceneExpirationMonitor here are different keys from the JGOSceneDownloader,
                // JGOFencesDownloader and JGOSceneExpirationMonitor that branch 4 requests.
                // Whether they return the same objects is decided by registration.
                Bootstrapper(
                    scope.get(null, null, JGONetworkQueue::class),
                    scope.get(null, null, SdkReporter::class),
                    scope.get(null, null, SettingsStore::class),
                    scope.get(null, null, JGOPropertyManager::class),
                    scope.get(null, null, FenceRestorer::class),
                    scope.get(null, null, JGOVariableMonitor::class),
                    scope.get(null, null, FencesDownloader::class),
                    scope.get(null, null, SceneDownloader::class),
                    scope.get(null, null, JGOLifecycle::class),
                    scope.get(null, null, SceneExpirationMonitor::class),
                    scope.get(null, null, StartupLauncher::class),
                    scope.get(null, null, ImagePreloader::class),
                    scope.get(null, null, ViewStateHolder::class),
                    scope.get(null, null, InitState::class),
                    scope.get(null, null, TaskExecutor::class),
                    scope.get(null, null, DeviceIdProvider::class),
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, DeviceInfo::class),
                    scope.get(null, null, SdkContext::class),
                    scope.get(null, null, UrlBuilder::class),
                    scope.get(null, null, PhoneNumberService::class)
                )
            }

            // Needs InspectorHolder (branch 12), whose construction resolves WebBridge. It also
            // needs SceneRoot (20), SyncState (5) and UserStateCleaner (22). DeepLinkManager is
            // requested by branches 4, 13 and 14.
            11 -> {
                DeepLinkManager(
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, ActionQueue::class),
                    scope.get(null, null, SettingsReader::class),
                    scope.get(null, null, SdkContext::class),
                    scope.get(null, null, JGOPropertyManager::class),
                    scope.get(null, null, SceneRoot::class),
                    scope.get(null, null, VariableRepository::class),
                    scope.get(null, null, ModelJsonCodec::class),
                    scope.get(null, null, SyncState::class),
                    scope.get(null, null, InspectorHolder::class),
                    scope.get(null, null, UserStateCleaner::class),
                    scope.get(null, null, SdkReporter::class),
                    scope.get(null, null, DeviceInfo::class)
                )
            }

            // Branch 11 is the only branch here that requests InspectorHolder.
            12 -> {
                // WebBridge is requested by type only. The checks below inspect its runtime class,
                // so the same binding yields a target or null depending on which implementation
                // the scope supplies.
                val extension = scope.get<WebBridge>(null, null, WebBridge::class)
                // The inspector target is the extension itself or the first one inside an aggregate.
                val target: InspectorTarget? =
                    when (extension) {
                        is InspectorTarget -> extension
                        is JGOAggregateExtension ->
                            extension.extensions.firstOrNull { it is InspectorTarget } as InspectorTarget?
                        else -> null
                    }
                // Example: an aggregate holding [A, B, C], where only B and C implement
                // InspectorTarget, gives B. An aggregate nested inside is not searched unless it
                // is itself an InspectorTarget, because firstOrNull tests each element directly.
                // With no match, the holder receives null.
                InspectorHolder(target)
            }

            // Branch 10 requests this object. It in turn requests DeepLinkManager (11), SceneRoot
            // (20), ObservableHolder (15), SyncState (5) and DeviceIdProvider (26). None of those
            // branches asks for JGOLifecycle or Bootstrapper directly, so the chain of these
            // branches does not loop back.
            13 -> {
                JGOLifecycle(
                    scope.get(null, null, SdkContext::class),
                    scope.get(null, null, DeviceInfo::class),
                    scope.get(null, null, ObservableHolder::class),
                    scope.get(null, null, SdkReporter::class),
                    scope.get(null, null, JGOReportUploader::class),
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, JGOPropertyManager::class),
                    scope.get(null, null, StartupLauncher::class),
                    scope.get(null, null, SyncState::class),
                    scope.get(null, null, VariableRepository::class),
                    scope.get(null, null, FenceRestorer::class),
                    scope.get(null, null, SettingsStore::class),
                    scope.get(null, null, NavStack::class),
                    scope.get(null, null, DeepLinkManager::class),
                    scope.get(null, null, SceneRoot::class),
                    scope.get(null, null, TrayController::class),
                    scope.get(null, null, SceneRepository::class),
                    scope.get(null, null, JGONetworkQueue::class),
                    scope.get(null, null, TaskExecutor::class),
                    scope.get(null, null, BoxController::class),
                    scope.get(null, null, FencesDownloader::class),
                    scope.get(null, null, SessionHolder::class),
                    scope.get(null, null, DeviceIdProvider::class),
                    scope.get(null, null, SessionClock::class)
                )
            }

            // Its only inputs built by other branches here are DeepLinkManager (11) and SceneRoot
            // (20). Branch 4 is the only branch that requests JGORootSceneRenderer.
            14 -> {
                JGORootSceneRenderer(
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, BoxServices::class),
                    scope.get(null, null, TaskExecutor::class),
                    scope.get(null, null, BackButtonHost::class),
                    scope.get(null, null, SceneExpirationMonitor::class),
                    scope.get(null, null, JGOVariableMonitor::class),
                    scope.get(null, null, SdkReporter::class),
                    scope.get(null, null, JGOAssetPreloader::class),
                    scope.get(null, null, NavStack::class),
                    scope.get(null, null, LoadingTracker::class),
                    scope.get(null, null, TrayController::class),
                    scope.get(null, null, SceneRoot::class),
                    scope.get(null, null, SceneRepository::class),
                    scope.get(null, null, BackgroundImageDownloader::class),
                    scope.get(null, null, DeepLinkManager::class),
                    scope.get(null, null, SettingsReader::class),
                    scope.get(null, null, JGOPropertyManager::class),
                    scope.get(null, null, SceneDownloadQueue::class),
                    scope.get(null, null, ScreenStateBox::class),
                    scope.get(null, null, SceneDownloader::class)
                )
            }

            // ObservableHolder takes no arguments and is requested by branches 4, 8, 13, 16 and
            // 20.
            15 -> {
                ObservableHolder()
            }

            // Its one input built here is ObservableHolder (branch 15). LocaleManager2 itself is
            // requested by branches 4 and 8.
            16 -> {
                LocaleManager2(
                    scope.get(null, null, VariableRepository::class),
                    scope.get(null, null, PhoneNumberService::class),
                    scope.get(null, null, GlobalSettings::class),
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, ObservableHolder::class)
                )
            }

            // Forms a chain: ScopedStore needs JsDataInjector (branch 7), which needs
            // DeviceIdProvider (branch 26), which needs DeviceInfo.
            17 -> {
                ScopedStore(
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, JsDataInjector::class)
                )
            }

            // None of the three inputs is built here, and no branch of this factory requests
            // BackButtonMonitor.
            18 -> {
                BackButtonMonitor(
                    scope.get(null, null, BackButtonHost::class),
                    scope.get(null, null, ActionQueue::class),
                    scope.get(null, null, ViewMarker::class)
                )
            }

            // ThreeSlotState takes no arguments, and no branch of this factory requests it.
            19 -> {
                ThreeSlotState()
            }

            // SceneRoot is requested by branches 11, 13, 14, 21, 27 and the fallback branch, more
            // than any other type constructed here. Its only input built here is ObservableHolder
            // (15).
            20 -> {
                SceneRoot(
                    scope.get(null, null, ObservableHolder::class),
                    scope.get(null, null, SdkContext::class),
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, VariableRepository::class)
                )
            }

            // Combines SyncState (branch 5) and SceneRoot (branch 20). ViewStateHolder is
            // requested by branches 4 and 10.
            21 -> {
                ViewStateHolder(
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, SyncState::class),
                    scope.get(null, null, SceneRoot::class)
                )
            }

            // None of the inputs is built here. UserStateCleaner is requested by branches 4, 8 and
            // 11.
            22 -> {
                UserStateCleaner(
                    scope.get(null, null, Cache2::class),
                    scope.get(null, null, JGOVariableMonitor::class),
                    scope.get(null, null, VariableRepository::class)
                )
            }

            // DateTimeParser takes no arguments and is requested by branches 4 and 8.
            23 -> {
                DateTimeParser()
            }

            // ExpressionParser takes no arguments, and no branch of this factory requests it.
            24 -> {
                ExpressionParser()
            }

            // None of the eight inputs is built by another branch. Branch 4 is the only branch
            // that requests TrayRenderer.
            25 -> {
                TrayRenderer(
                    scope.get(null, null, JGOLogger::class),
                    scope.get(null, null, BoxServices::class),
                    scope.get(null, null, SceneRepository::class),
                    scope.get(null, null, TaskExecutor::class),
                    scope.get(null, null, SdkReporter::class),
                    scope.get(null, null, TrayController::class),
                    scope.get(null, null, SceneDownloader::class),
                    scope.get(null, null, ScreenStateBox::class)
                )
            }

            // Depends on the same DeviceInfo binding that branch 0 casts. DeviceIdProvider is
            // requested by branches 4, 7, 10 and 13.
            26 -> {
                DeviceIdProvider(
                    scope.get(null, null, DeviceInfo::class),
                    scope.get(null, null, SettingsEditor::class),
                    scope.get(null, null, JGOLogger::class)
                )
            }

            // Each of the ten lookups below discards its result. Their only effect is whatever
            // construction the scope performs to satisfy them, which happens before
            // InspectorDefault is created. If any lookup throws, the exception propagates and no
            // InspectorDefault is returned.
            27 -> {
                scope.get<JGOPropertyManager>(null, null, JGOPropertyManager::class)
                scope.get<SceneRoot>(null, null, SceneRoot::class)
                scope.get<BoxController>(null, null, BoxController::class)
                scope.get<BackButtonHost>(null, null, BackButtonHost::class)
                scope.get<TrayController>(null, null, TrayController::class)
                scope.get<JGOVariableMonitor>(null, null, JGOVariableMonitor::class)
                scope.get<VariableRepository>(null, null, VariableRepository::class)
                scope.get<JGOLogger>(null, null, JGOLogger::class)
                scope.get<JGOHttp>(null, null, JGOHttp::class)
                scope.get<ModuleLookupImpl>(null, null, ModuleLookupImpl::class)
                // InspectorDefault is constructed with no arguments, so none of the objects looked
                // up above are passed into it.
                val inspectorDefault = InspectorDefault()
                kotlinx.coroutines.flow.MutableStateFlow(null)
                // This InspectorDefault is the value for kind 27. Branches 4 and 8 request
                // InspectorDefault from the scope.
                inspectorDefault
            }

            // Combines a JsMemberResolver and a ValueMapResolver, neither of which is constructed
            // here. ValueMapResolver is also the last argument of ExtensionContext in branch 8.
            28 -> {
                JsCompositeResolver(
                    scope.get(null, null, JsMemberResolver::class),
                    scope.get(null, null, ValueMapResolver::class)
                )
            }

            else -> {
                // Every kind not matched above lands here, including 29 and above and any negative
                // value. A kind outside 0 to 28 therefore builds a JsBoxResolver instead of
                // failing. Its LockedMap is a type branch 2 constructs, and its SceneRoot one
                // branch 20 constructs.
                JsBoxResolver(
                    scope.get(null, null, VariableRepository::class),
                    scope.get(null, null, BoxController::class),
                    scope.get(null, null, VariableFactory::class),
                    scope.get(null, null, SceneRoot::class),
                    scope.get(null, null, LockedMap::class)
                )
            }
        }
}
