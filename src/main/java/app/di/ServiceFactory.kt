/*
 * Builds or looks up one service per call for a Koin scope, with the integer i fixed at
 * construction choosing which one. Each invoke casts its arguments, resolves the dependencies the
 * chosen service needs from the given scope, and returns either a new instance or, in branches 1
 * and 17, an object obtained from the scope. Branch 0 also configures Firebase App Check on the
 * default FirebaseApp as a side effect. Any index without a branch falls through to a final
 * SceneRepository built from the scope's SettingsBackend.
 */
package app.di

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.android.gms.common.internal.Preconditions
import com.calreren.android.ActivityHost
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.android.AndroidFileSystemProvider
import com.calreren.android.AndroidGeofenceManager
import com.calreren.android.JGOAndroidHotspotSuggester
import com.calreren.android.AndroidIntentLauncher
import com.calreren.android.AndroidNetworkMonitor
import com.calreren.android.AndroidPermissionPrompts
import com.calreren.android.AndroidRawResourceResolver
import com.calreren.android.AppIntegrityTokenProvider
import com.calreren.android.AssetFontLoader
import com.calreren.android.JGOAndroidSystemSettings
import com.calreren.android.ComponentHolder
import com.calreren.android.CoroutineListenerStub
import com.calreren.android.DeviceInfo2
import com.calreren.android.EmptyModule
import com.calreren.android.EncryptedMmkvPersistentStore
import com.calreren.android.FilePersistentStore
import com.calreren.android.GlobalSettings
import com.calreren.android.IcuLocaleFormatter
import com.calreren.sdk.infra.PermissionLauncher
import com.calreren.android.JGOAndroidExtensions
import com.calreren.android.PersistentStorageAdapter
import com.calreren.android.SettingsFactory
import com.calreren.android.ShutdownAwareContext
import com.calreren.android.StoreHolder
import com.calreren.android.WatchMonitor
import com.calreren.sdk.android.notifications.NotificationTagRegistry
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.AppLifecycleSource
import com.calreren.sdk.infra.DateTimeParser
import com.calreren.sdk.infra.DelegatingPlatform
import com.calreren.sdk.infra.ExtensionContext
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.JGOHttp
import com.calreren.sdk.persistent.PersistentSettings
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.ValueConverter
import org.koin.core.scope.a

/**
 * Dependency definition bodies merged into one class; [i] selects which instance is
 * resolved or created from the given scope.
 */
class ServiceFactory(@JvmField val i: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor whose ValueConverter argument is discarded; ServiceFactory(converter,
     * 7) behaves exactly like ServiceFactory(7).
     */
    constructor(converter: ValueConverter, i: Int) : this(i)

    /** The marker is not used; only the kind is kept. */
    constructor(marker: com.calreren.sdk.util.Marker, i: Int) : this(i)

    /**
     * Each call resolves its dependencies anew from the scope it receives, so whether two results
     * share an instance depends on how that scope holds those types, not on this class.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        // Both casts run before the switch, so every branch requires a to be a Scope and b to be
        // a ParametersHolder, or it throws ClassCastException.
        val scope = a as org.koin.core.scope.Scope
        val parameters = b as org.koin.core.parameter.ParametersHolder
        // Branches are listed out of numeric order, with 0 after 4, which has no effect because
        // each constant appears once; an i with no branch, such as 29 or -1, leaves the when and
        // reaches the return at the end.
        when (i) {
                    1 -> {
                        // Returns the application property of the resolved AppLifecycleSource
                        // rather than a new object, so this definition exposes whatever instance
                        // that source holds.
                        val lifecycleSource = scope.a(null, null, AppLifecycleSource::class) as AppLifecycleSource
                        return lifecycleSource.application
                    }
                    2 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        // As in every branch, the constructor runs only after each lookup above it
                        // has returned and been cast to the expected type.
                        return DeviceInfo2(application)
                    }
                    3 -> {
                        val settings = scope.a(null, null, PersistentSettings::class) as PersistentSettings
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        return PersistentStorageAdapter(settings, logger)
                    }
                    4 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        return EmptyModule()
                    }
                    0 -> {
                        val context = scope.a(null, null, Context::class) as Context
                        // The provider is created before the setup below and returned as is; the
                        // later steps only act on the default FirebaseApp.
                        val tokenProvider = AppIntegrityTokenProvider()
                        // FirebaseApp.initializeApp(context) runs before the App Check instance is
                        // read; keep this order.
                        FirebaseApp.initializeApp(context)
                        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
                            PlayIntegrityAppCheckProviderFactory.getInstance()
                        )
                        // The caller receives the AppIntegrityTokenProvider created before setup,
                        // but only after the Play Integrity provider factory has been installed on
                        // App Check.
                        return tokenProvider
                    }
                    5 -> {
                        val backend = scope.a(null, null, SettingsBackend::class) as SettingsBackend
                        // There are two GlobalSettings types: this branch builds the one in the
                        // persistent package from a SettingsBackend, while branches 6, 8 and 14
                        // use the imported Android GlobalSettings, which branch 14 builds from the
                        // Application.
                        return com.calreren.sdk.persistent.GlobalSettings(backend)
                    }
                    6 -> {
                        val extensionContext = scope.a(null, null, ExtensionContext::class) as ExtensionContext
                        // JGOAndroidActivityInteractor is always fetched with scope.get rather
                        // than scope.a, here and in branches 16, 20 and 24, and is passed in the
                        // activity host position.
                        val activityHost = scope.get<JGOAndroidActivityInteractor>(JGOAndroidActivityInteractor::class)
                        val application = scope.a(null, null, Application::class) as Application
                        val storeHolder = scope.a(null, null, StoreHolder::class) as StoreHolder
                        val globalSettings = scope.a(null, null, GlobalSettings::class) as GlobalSettings
                        // ComponentHolder needs five dependencies, among them a StoreHolder and
                        // the Android GlobalSettings, which branches 28 and 14 can construct, so
                        // those types must be resolvable from the scope given here.
                        return ComponentHolder(extensionContext, activityHost, application, storeHolder, globalSettings)
                    }
                    7 -> {
                        val componentHolder = scope.a(null, null, ComponentHolder::class) as ComponentHolder
                        // Depends on a ComponentHolder, so resolving this type also resolves the
                        // five dependencies branch 6 needs.
                        return JGOAndroidExtensions(componentHolder)
                    }
                    8 -> {
                        val context = scope.a(null, null, Context::class) as Context
                        val globalSettings = scope.a(null, null, GlobalSettings::class) as GlobalSettings
                        // The encrypted store takes the Android GlobalSettings, so resolving it
                        // also pulls in that definition.
                        return EncryptedMmkvPersistentStore(context, globalSettings)
                    }
                    9 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        return FilePersistentStore(application, logger)
                    }
                    10 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        return AndroidFileSystemProvider(application = application)
                    }
                    11 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        val taskExecutor = scope.a(null, null, TaskExecutor::class) as TaskExecutor
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        val fileMediaCache = scope.a(null, null, FileMediaCache::class) as FileMediaCache
                        return AssetFontLoader(application, taskExecutor, logger, fileMediaCache)
                    }
                    12 -> {
                        val dateTimeParser = scope.a(null, null, DateTimeParser::class) as DateTimeParser
                        val localeFormatter = scope.a(null, null, IcuLocaleFormatter::class) as IcuLocaleFormatter
                        // Lookup order and argument order differ: DateTimeParser is resolved first
                        // but passed second, after the IcuLocaleFormatter that branch 18 builds
                        // from a Context and a JGOLogger.
                        return DelegatingPlatform(localeFormatter, dateTimeParser)
                    }
                    13 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        return AndroidGeofenceManager(application)
                    }
                    14 -> {
                        // The only branch that builds the Android GlobalSettings; the Application
                        // is fetched inline with scope.get rather than through a local variable.
                        return GlobalSettings(scope.get<Application>(Application::class))
                    }
                    15 -> {
                        val context = scope.a(null, null, Context::class) as Context
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        val taskExecutor = scope.a(null, null, TaskExecutor::class) as TaskExecutor
                        return JGOAndroidHotspotSuggester(context, logger, taskExecutor)
                    }
                    16 -> {
                        val activityHost = scope.get<JGOAndroidActivityInteractor>(JGOAndroidActivityInteractor::class)
                        val application = scope.a(null, null, Application::class) as Application
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        val tagRegistry = scope.a(null, null, NotificationTagRegistry::class) as NotificationTagRegistry
                        return AndroidIntentLauncher(activityHost, application, logger, tagRegistry)
                    }
                    17 -> {
                        val settingsFactory = scope.a(null, null, SettingsFactory::class) as SettingsFactory
                        // Returns the resolved SettingsFactory unchanged rather than building one,
                        // as branch 22 does from the Application and JGOLogger.
                        return settingsFactory
                    }
                    18 -> {
                        val context = scope.a(null, null, Context::class) as Context
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        return IcuLocaleFormatter(context, logger)
                    }
                    19 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        return AndroidNetworkMonitor(application)
                    }
                    20 -> {
                        // PermissionLauncher is created here with no arguments, so each
                        // AndroidPermissionPrompts built by this branch gets its own launcher,
                        // while the other three arguments come from the scope.
                        return AndroidPermissionPrompts(
                            scope.get<Context>(Context::class),
                            scope.get<JGOAndroidActivityInteractor>(JGOAndroidActivityInteractor::class),
                            PermissionLauncher(),
                            scope.get<JGODialogs>(JGODialogs::class)
                        )
                    }
                    21 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        return AndroidRawResourceResolver(application)
                    }
                    22 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        return SettingsFactory(application, logger)
                    }
                    23 -> {
                        val http = scope.a(null, null, JGOHttp::class) as JGOHttp
                        val taskExecutor = scope.a(null, null, TaskExecutor::class) as TaskExecutor
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        // The Application is used through its Context type so that filesDir below
                        // yields the app's private files directory.
                        val context: Context = scope.get<Application>(Application::class)
                        // The dispatcher is fixed to FileSystem.SYSTEM rather than resolved from the scope,
                        // so it cannot be swapped through dependency definitions.
                        val dispatcher: okio.FileSystem = okio.FileSystem.SYSTEM
                        // The cache receives the absolute path as a string, read once when this
                        // definition runs, rather than the File object.
                        val absolutePath = context.filesDir.absolutePath
                        return com.calreren.sdk.network.EagerFileCache(http, taskExecutor, logger, dispatcher, absolutePath)
                    }
                    24 -> {
                        val application = scope.a(null, null, Application::class) as Application
                        val activityHost = scope.get<JGOAndroidActivityInteractor>(JGOAndroidActivityInteractor::class)
                        val variableRepository = scope.a(null, null, VariableRepository::class) as VariableRepository
                        val observableHolder = scope.a(null, null, ObservableHolder::class) as ObservableHolder
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        val dialogs = scope.a(null, null, JGODialogs::class) as JGODialogs
                        // Six dependencies are passed in the order they are resolved; JGODialogs
                        // comes through scope.a here, while branch 20 reads it with scope.get.
                        return JGOAndroidSystemSettings(application, activityHost, variableRepository, observableHolder, logger, dialogs)
                    }
                    25 -> {
                        // Branches 25, 26 and 28 take nothing from the scope and return a fresh
                        // object on every call.
                        return ShutdownAwareContext()
                    }
                    26 -> {
                        return CoroutineListenerStub()
                    }
                    27 -> {
                        val context = scope.a(null, null, Context::class) as Context
                        val taskExecutor = scope.a(null, null, TaskExecutor::class) as TaskExecutor
                        val logger = scope.a(null, null, JGOLogger::class) as JGOLogger
                        // Arguments are reordered relative to the lookups: TaskExecutor is
                        // resolved before JGOLogger but passed after it.
                        return WatchMonitor(context, logger, taskExecutor)
                    }
                    28 -> {
                        return StoreHolder()
                    }
                }

        // Reached only when i matches none of the branches above, for example i = 29, since every
        // listed branch returns before this point.
        val backend = scope.a(null, null, SettingsBackend::class) as SettingsBackend
        return com.calreren.sdk.infra.SceneRepository(backend)
    }

}
