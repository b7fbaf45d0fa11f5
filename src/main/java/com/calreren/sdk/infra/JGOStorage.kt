package com.calreren.sdk.infra

import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.integration.oasis.BeaconScanner
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.network.JGOFencesDownloader
import com.calreren.sdk.network.StartupLauncher
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.tasks.TaskExecutor
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's session as the main activity sees it. */
typealias JGOSession = SessionTimeout

/**
 * What the main activity drives from its lifecycle callbacks: the app's run state, the listeners
 * of those callbacks, the navigation stack, and the services that launch, resume and pause the
 * SDK.
 */
internal class JGOStorage(
    private val lifecycle: JGOLifecycle,
    val navStack: NavStack,
    val session: JGOSession,
    startupLauncher: StartupLauncher,
    val fencesDownloader: JGOFencesDownloader,
    val reporter: SdkReporter,
    beaconScanner: BeaconScanner,
    val viewResetter: SceneRoot,
    val settings: SettingsStore,
    val startState: SyncState,
    val eventQueue: ObservableHolder,
    val cache: SceneRepository,
    val scheduler: JGOSceneExpirationMonitor,
    private val tasks: TaskExecutor,
) {
    val appState = AppRunState()

    val eventHub = EventHub()

    init {
        // Each callback of the activity reaches the lifecycle listeners as the holder's code for it.
        eventHub.events.add(object : ActivityListener {
            override fun onStart() = eventQueue.queue.post(IntWrapper(7))

            override fun onResume() = eventQueue.queue.post(IntWrapper(6))

            override fun onPause() = eventQueue.queue.post(IntWrapper(5))

            override fun onStop() = eventQueue.queue.post(IntWrapper(8))

            override fun onDestroy() = eventQueue.queue.post(IntWrapper(4))

            override fun onCalrerenPaused() = eventQueue.queue.post(IntWrapper(2))
        })
    }

    /**
     * Set while the app opens an activity of its own (a picker, the camera) so that the next
     * stop and start keep the session running instead of pausing and relaunching it.
     */
    var skipLifecycle = false

    val launcher = Launcher(startupLauncher)

    val beaconMonitor = BeaconMonitor(beaconScanner)

    /** Brings the variables that follow the screen up to date when the activity resumes. */
    fun refresh() {
        lifecycle.updateTabletFlag()
    }

    /** Launches the scenes when the activity starts, in the background. */
    inner class Launcher(private val startupLauncher: StartupLauncher) {
        /**
         * A new session: starts the SDK (its listeners hear onAppStarted: the shake detector starts listening),
         * fetches startup, then shows the start scene.
         */
        fun launchFresh() {
            lifecycle.startCalreren()
            tasks.launchBackground {
                startupLauncher.fetchStartupThenLaunchStartScene()
            }
        }

        /**
         * A resumed session: its listeners hear onContentResumed, then startup is fetched and the
         * start scene relaunched only if it changed.
         */
        fun launchResumed() {
            eventQueue.queue.post(IntWrapper(9))
            tasks.launchBackground {
                startupLauncher.fetchStartupThenLaunchStartSceneIfChanged()
            }
        }
    }

    /** The beacon scanning the app runs while it is in the foreground. */
    class BeaconMonitor(val scanner: BeaconScanner)

    /** Where the activity stands in its lifecycle. */
    class AppRunState {
        val isResumed = MutableStateFlow(false)
        var isStarted = false
        var isCreated = false

        /** False once the app has gone to the background and the SDK has paused. */
        var isActive = false
    }

    /** The listeners of the activity's lifecycle callbacks. */
    class EventHub {
        val events = ListenerList<ActivityListener>()
    }

    /** Listeners called in the order they were added; adding during a call is safe. */
    class ListenerList<T> {
        private val listeners = CopyOnWriteArrayList<T>()

        fun add(listener: T) {
            listeners.add(listener)
        }

        fun remove(listener: T) {
            listeners.remove(listener)
        }

        fun notifyObservers(block: (T) -> Unit) {
            listeners.forEach(block)
        }
    }

    /** The activity's lifecycle callbacks; each does nothing unless overridden. */
    interface ActivityListener {
        fun onStart() {}

        fun onResume() {}

        fun onPause() {}

        fun onStop() {}

        fun onDestroy() {}

        /** The app went to the background and the SDK saved its settings and stopped scanning. */
        fun onCalrerenPaused() {}
    }
}

/** Fetches the fences, unless a fetch already runs. */
internal fun JGOFencesDownloader.download() = startFetching()

/** Stops the scans that run in the scanner's scope. */
internal fun BeaconScanner.stop() = scope.coroutineContext.cancelChildren()

/** Clears the root scene, so the next activity starts without one. */
internal fun SceneRoot.reset() = clearRootScene()

/** Restarts the loop that reloads expired scenes. */
internal fun JGOSceneExpirationMonitor.restart() = restartExpirationMonitor()

/** The source the holder's events go out on. */
val ObservableHolder.queue: ObservableSource get() = observable

/** Sends [event] to the source's observers. */
fun ObservableSource.post(event: IntWrapper) = dispatch(event)

/** The signal sent when the user state has been cleared. */
val UserStateCleaner.clearSignalView: ObservableSource get() = clearSignal
