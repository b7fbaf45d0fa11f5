package app.di

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.calreren.android.AndroidTimeSource
import com.calreren.android.CoroutineListenerStub
import com.calreren.android.DeviceInfo2
import com.calreren.android.EmptyHolder
import com.calreren.android.FilePersistentStore
import com.calreren.android.JGOAndroidAnimationExecutor
import com.calreren.sdk.android.notifications.ActiveNotificationManager
import com.calreren.sdk.android.notifications.TrackingNotificationManager
import com.calreren.sdk.infra.DefaultLocalStore
import com.calreren.sdk.network.OkHttpClientFactory
import com.calreren.sdk.persistent.PersistentFactory
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.ValueConverter
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import java.io.File
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The bodies of the application module's singles that no other factory builds; [kind] selects
 * one. Each resolves what it needs from the scope.
 */
class AppDefinitionFactory(@JvmField val kind: Int) : (Scope, ParametersHolder) -> Any {

    /** The marker is not used; only the kind is kept. */
    constructor(marker: Marker, kind: Int) : this(kind)

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        4 -> EmptyHolder()
        // The settings of each property are kept in the app's files.
        5 -> scope.get<FilePersistentStore>(FilePersistentStore::class)
        // The persistence factory, built as DefinitionLambda kind 0 builds it: that also
        // registers the dispatcher that schedules the 7-hour alarm when the views stop.
        8 -> DefinitionLambda(0).invoke(scope, parameters) as PersistentFactory
        10 -> AndroidTimeSource()
        14 -> JGOAndroidAnimationExecutor(scope.get<Marker>(Marker::class))
        15 -> OkHttpEngine(OkHttpConfig())
        21 -> DeviceInfo2(scope.get<Application>(Application::class))
        // Active notifications can be read from API 23; older versions track what was posted.
        22 -> {
            val manager = requireNotNull(scope.get<Context>(Context::class).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActiveNotificationManager(manager)
            } else {
                TrackingNotificationManager(manager)
            }
        }
        23 -> OkHttpClientFactory(scope.get<Application>(Application::class))
        25 -> ValueConverter
        26 -> CoroutineListenerStub()
        29 -> DefaultLocalStore(File(scope.get<Context>(Context::class).filesDir, "fences"))
        else -> throw IllegalArgumentException("No application definition of kind $kind")
    }
}
