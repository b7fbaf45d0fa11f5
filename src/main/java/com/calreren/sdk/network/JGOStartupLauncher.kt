/*
 * Fetches the startup configuration from the server and writes it into settings, the variable
 * registry, the media and font caches, the globals and the locale list, then either launches the
 * start scene or restores a saved scene stack. startupAndLaunchRootSceneIfNeeded is the entry
 * point: it trims the saved stack and starts background work on a MainScope that the lifecycle
 * callbacks cancel. fetchStartup runs under a mutex and returns flags telling whether the home or
 * start scene ids changed. The queued LaunchStartSceneAction is only awaited after a fetch. On a
 * fresh start, runWithRetryPrompt wraps the fetch with one silent retry and then a user dialog
 * loop.
 */
package com.calreren.sdk.network

import com.calreren.sdk.actiondata.ActionHandlerType
import com.calreren.sdk.box.GlobalsStore
import com.calreren.sdk.box.VariableKey
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.AppCycleListenerAdapter
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.infra.ActionQueue
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.SceneStackEntry
import com.calreren.sdk.infra.sceneId
import com.calreren.sdk.infra.SessionTimeout
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.monitor.JGOVariableSource
import com.calreren.sdk.network.models.JGOStartupModel
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.Confirm
import com.calreren.sdk.ui.JGODialogs
import com.calreren.sdk.ui.compose.AbstractFontLoader
import com.calreren.sdk.ui.compose.JGOComposeFontLoader
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.formatForLog
import com.calreren.sdk.util.sceneStackItemOf
import com.calreren.sdk.util.convertWith
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class StartupLauncher(
    private val errorReporter: JGOLogger,
    private val reporter: SdkReporter,
    observable: ObservableHolder,
    private val appSettings: SceneRepository,
    private val taskRunner: TaskExecutor,
    private val actionQueue: ActionQueue,
    private val dialogs: JGODialogs,
    internal val localSettings: SettingsReader,
    private val startupApi: JGONetworkQueue,
    internal val startupSettings: SettingsStore2,
    private val variables: JGOVariableMonitor,
    private val sceneStack: BackButtonHost,
    private val fileCache: FileMediaCache,
    private val variableRegistry: VariableRepository,
    private val navigation: GlobalsStore,
    private val networkState: NetworkStateProvider,
    private val launchUris: LocaleManager2,
    private val pushConfig: DeepLinkManager,
    private val lifecycle: SessionTimeout,
    private val launchSource: SceneRoot,
    private val launchHandler: SceneDownloadQueue,
    private val uriResolver: SceneDownloader,
    private val fontPreloads: AbstractFontLoader,
) : AppCycleListenerAdapter() {

    /**
     * onAllViewsStopped cancels only the children of this scope, while onClearAppData cancels the
     * scope itself.
     */
    private val scope = MainScope()

    init {
        observable.convertWith(this)
    }

    /**
     * Serialises fetchStartup, so overlapping fetches apply their responses to settings one at a
     * time.
     */
    private val mutex = Mutex()
    private val job: Job = Job()

    /**
     * A null result means the user declined the retry dialog or it was cancelled; the exit action
     * is already queued then, so no scene is launched. On success the start scene is launched
     * whether or not anything changed.
     */
    suspend fun fetchStartupThenLaunchStartScene() {
        val result = runWithRetryPrompt {
            fetchStartup()
        }
        if (result != null) {
            awaitStartupJob()
        }
    }

    /**
     * Makes no retry and shows no prompt, so fetch errors propagate to the caller's coroutine. The
     * start scene is relaunched only when the home or start scene ids differ from the stored ones.
     */
    suspend fun fetchStartupThenLaunchStartSceneIfChanged() {
        val result = fetchStartup()

        if (!result.homeSceneChanged && !result.startSceneChanged) {
            reporter.reportInfo(JGOReportEventType.DEBUG_STARTUP, "nothing has changed, move on...")
            return
        }
        awaitStartupJob()
    }

    suspend fun preloadLaunchUriScene(): SceneStackEntry? {
        // Returns null when no launch is pending or the pending launch names no scene.
        val launchItem = pushConfig.pendingLaunch() ?: return null
        val sceneId = launchItem.sceneId ?: return null
        // download the launch scene ahead of time; the launch item is only kept if that worked
        val downloaded = uriResolver.downloadScene(sceneId)
        return if (downloaded.isSuccess) launchItem else null
    }

    private suspend fun fetchStartup(): CallStartupResult {
        return mutex.withLock {
            // Network errors are logged with their status code and the current network state, then
            // rethrown unchanged so the retry wrapper can handle them.
            val callResult: JGOStartupModel = try {
                startupApi.makeStartupRequest()
            } catch (jgoError: JGONetworkError) {
                reporter.reportError(
                    JGOReportEventType.DEBUG_STARTUP,
                    "startup error= ${jgoError.message ?: "n/a"}" +
                        (jgoError.statusCode?.let { ", statusCode= $it" } ?: "") +
                        ", " + formatForLog(networkState.status),
                )
                throw jgoError
            }
            // A response that is unsuccessful or has no data is turned into a JGONetworkError
            // carrying status 200.
            if (!callResult.success || callResult.data == null) {
                throw JGONetworkError(
                    RuntimeException("success == false or data == null"),
                    false,
                    200,
                    true,
                )
            }

            val oldAppId = callResult.data?.appId
            // Stored scenes are cleared only when both ids are non-blank and differ. For example,
            // a stored "a" and a new "b" clears them, but a stored null and a new "x" does not.
            if (startupSettings.appId != oldAppId) {
                val newAppId = callResult.data?.appId
                if (newAppId?.trim()?.isNotEmpty() == true &&
                startupSettings.appId?.trim()?.isNotEmpty() == true
                ) {
                    appSettings.clear()
                }
            }

            // The id is stored even when it is null or blank, so the next response is compared
            // against it.
            startupSettings.appId = callResult.data?.appId

            // Each variable with a non-blank name is registered under the SERVER source and its
            // value is reset to null.
            callResult.data!!.variables.list.forEach { pair ->
                val name = pair.first
                val type = pair.second
                if (name.trim().isEmpty()) return@forEach
                val variable = variableRegistry.registerVariable(
                    name,
                    JGOVariableSource.SERVER,
                    type,
                    VariableKey.forSource(name, JGOVariableSource.SERVER),
                )
                variables.updateValue(variable, null)
            }

            fileCache.setItems(callResult.data!!.audios, `JGOEagerFileCache$Scope`.AUDIO)
            fileCache.setItems(callResult.data!!.videos, `JGOEagerFileCache$Scope`.VIDEO)
            // only fonts with a direct http(s) URL are cached
            fileCache.setItems(
                callResult.data!!.fonts.list.filter { item ->
                    item.url.startsWith("http://") || item.url.startsWith("https://")
                },
                `JGOEagerFileCache$Scope`.FONTS,
            )

            // derive Google Font families from provided font list
            val googleFamilies: List<String> = callResult.data!!.fonts.list.mapNotNull { item ->
                when {
                    // "google" uses the item's name as the family. A "google:" prefix, in any
                    // case, uses the trimmed rest of the url, so "google:Roboto Slab " gives
                    // "Roboto Slab". These items fail the http filter above, so they are never
                    // file-cached.
                    item.url.equals("google", ignoreCase = true) -> item.name
                    item.url.startsWith("google:", ignoreCase = true) -> item.url.substring(7).trim()
                    else -> null
                }
            }
            // The list is replaced on every fetch, so families dropped from the response are no
            // longer preloaded.
            fontPreloads.entries = googleFamilies

            // When globals are absent, the earlier ones are left in place.
            callResult.data!!.globals?.let {
                navigation.setGlobals(it)
            }

            launchUris.setSupportedLocales(callResult.data!!.locales)
            // Stored scenes are only invalidated when the response carries timestamps.
            callResult.data!!.sceneTimestamps?.let { appSettings.invalidateOlderScenes(it) }

            // This must run before the updates below, because it compares against the previously
            // stored values. Template and content must both match: stored (h1,c1) against a
            // response of (h1,c2) counts as changed.
            val homeSceneChanged = !((startupSettings.homeTemplate == callResult.data!!.homeSceneId &&
                    startupSettings.homeContent == callResult.data!!.homeContentId))
            val startSceneChanged = !((startupSettings.startTemplate == callResult.data!!.startSceneId &&
                    startupSettings.startContent == callResult.data!!.startContentId))

            // Only the first matching case is logged, so when both scenes changed only the home
            // scene is reported.
            when {
                homeSceneChanged -> reporter.reportInfo(
                    JGOReportEventType.DEBUG_STARTUP,
                    "home_scene changed: (${callResult.data!!.homeSceneId},${callResult.data!!.homeContentId})",
                )
                startSceneChanged -> reporter.reportInfo(
                    JGOReportEventType.DEBUG_STARTUP,
                    "start_scene changed: (${callResult.data!!.startSceneId},${callResult.data!!.startContentId})",
                )
            }

            // Overwriting after the comparison means the next fetch compares against this
            // response. The logout template and the bar themes are always written, but the return
            // timeout is only written when present.
            startupSettings.updateHomeTemplate(callResult.data!!.homeSceneId)
            startupSettings.updateHomeContent(callResult.data!!.homeContentId)
            startupSettings.updateStartTemplate(callResult.data!!.startSceneId)
            startupSettings.updateStartContent(callResult.data!!.startContentId)
            startupSettings.updateLogoutTemplate(callResult.data!!.logoutSceneId)
            callResult.data!!.returnTimeout?.let {
                startupSettings.updateReturnTimeoutId(it)
            }
            val statusBarTheme = callResult.data!!.statusBarTheme
            startupSettings.statusBarTheme = statusBarTheme

            val navigationBarTheme = callResult.data!!.navigationBarTheme
            startupSettings.navigationBarTheme = navigationBarTheme

            CallStartupResult(
                homeSceneChanged,
                startSceneChanged,
            )
        }
    }

    // queues the start scene launch and waits for it to finish
    private suspend fun awaitStartupJob() {
        // Suspends until the queued action's job completes.
        actionQueue.enqueueTracked(null, LaunchStartSceneAction(this)).job.join()
    }

    /**
     * Runs [block], retrying once on failure; if it fails again, asks the user whether to try again.
     */
    private suspend fun <T> runWithRetryPrompt(block: suspend () -> T): T? {
        // On success the block's value is returned directly. A caught error becomes the value of
        // this expression only after the second attempt also fails.
        val startupError = try {
            return block()
        } catch (firstError: Throwable) {
            // Cancellation is rethrown rather than retried, so cancelling the scope stops startup
            // at once.
            if (firstError is CancellationException) throw firstError
            try {
                return block()
            } catch (secondError: Throwable) {
                if (secondError is CancellationException) throw secondError
                secondError
            }
        }
        // The error is logged as FATAL only once both attempts have failed.
        errorReporter.reportError(startupError, JGOLogger.ReportedError.Severity.FATAL)

        return try {
            // A JGONetworkError supplies its own explanation; any other error gets the generic
            // text.
            val message = if (startupError is JGONetworkError) {
                startupError.explanation
            } else {
                "Unexpected error, please try again later."
            }

            val result = dialogs.await(
                Confirm(
                    message = message,
                    title = "Launch Failed",
                    cancelButtonTitle = "Cancel",
                    okButtonTitle = "Try again",
                ),
            )
            // Declining queues ActionHandlerType(6) and returns null. Accepting recurses, which
            // makes two more attempts before the next prompt.
            if (!result) {
                actionQueue.enqueueAction(ActionHandlerType(6))
                null
            } else {
                runWithRetryPrompt(block)
            }
        } catch (error: CancellationException) {
            actionQueue.enqueueAction(ActionHandlerType(6))
            null
        }
    }

    /**
     * Fire-and-forget: the Job returned by the call is dropped.
     */
    fun startupAndHandlePreviews() {
        taskRunner.launch {
            startupAndLaunchRootSceneIfNeeded()
        }
    }

    /**
     * sceneStack must be an AppSceneStack, or the cast throws. dropLastWhile removes top entries
     * with no template id or no stored scene, but never index 0. For example, [A, B, C(missing)]
     * becomes [A, B], and [A, B(missing), C] stays as it is.
     */
    fun startupAndLaunchRootSceneIfNeeded(): Job {
        // keep the stack up to the topmost scene that can still be restored
        val scenesToRestore = (sceneStack as AppSceneStack).scenes
            .withIndex()
            .toList()
            .dropLastWhile { indexed ->
                indexed.index > 0 && indexed.value.templateId.let { sceneId ->
                    sceneId == null || !appSettings.hasScene(sceneId)
                }
            }
            .map { it.value }

        // This list is empty only when the saved stack was empty, since the bottom entry is never
        // dropped; that case counts as a fresh start with the retry prompt.
        if (scenesToRestore.isEmpty()) {
            return taskRunner.launchBackground(scope.coroutineContext) {
                fetchStartupThenLaunchStartScene()
            }
        }

        // The bottom entry of the restored stack is reported as the current scene.
        reporter.onSceneChanged(scenesToRestore.first())

        val previewScene = launchSource.current()
        // When a preview scene exists, no restore is queued. Prefetch restarts only if the preview
        // matches the bottom entry, the push config is non-empty and enabled, and no timeout has
        // passed.
        if (previewScene != null) {
            if (scenesToRestore.first().isSameScene(sceneStackItemOf(previewScene.templateId, previewScene.contentId))) {
                if (!pushConfig.isEmpty() && !pushConfig.isDisabled() && !lifecycle.checkTimeout()) {
                    launchHandler.restartPrefetch(previewScene)
                }
            }
        } else if (!lifecycle.checkTimeout()) {
            // A pending launch is placed ahead of the restored scenes, and the queue is cleared
            // before the restore action is added.
            val toEnqueue = pushConfig.pendingLaunch()?.let {
                listOf(it) + scenesToRestore
            } ?: scenesToRestore
            actionQueue.clearActions()
            actionQueue.enqueueAction(RestoreSceneStackAction(toEnqueue))
        }

        // After a restore, the background fetch relaunches the start scene only if the home or
        // start scene changed.
        return taskRunner.launchBackground(scope.coroutineContext) {
            fetchStartupThenLaunchStartSceneIfChanged()
        }
    }

    override fun onAllViewsStopped() {
        scope.coroutineContext.cancelChildren(CancellationException("onAllViewsStopped()"))
    }

    override fun onClearAppData() {
        scope.cancel(CancellationException("onAllViewsStopped()"))
    }

    /** The scene a pending launch link asks for, once it is downloaded; null when there is none. */
    internal suspend fun buildStartScene(): SceneStackEntry? = preloadLaunchUriScene()

    /** Runs [block] as [runWithRetryPrompt] does, for the start scene action. */
    internal suspend fun <T> retryOrPrompt(block: suspend () -> T): T? = runWithRetryPrompt(block)

    companion object
}
