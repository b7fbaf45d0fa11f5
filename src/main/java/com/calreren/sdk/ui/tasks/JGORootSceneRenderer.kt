/*
 * Shows a scene as the app's root. renderRootScene starts a delayed loading indicator and gets a
 * usable template, from the repository or else the downloader. It then stops the outgoing scene's
 * expiration monitor, image downloads and tray, reports the change, and runs executeInBackground
 * on the platform IO dispatcher. executeInBackground builds the Scene, preloads its assets,
 * installs a root view model on sceneRoot and then settles deferred deep links, the stored push
 * target and prefetching. The indicator job is cancelled in a finally block, so it ends on
 * success, early return or exception.
 */
package com.calreren.sdk.ui.tasks

import com.calreren.android.ShutdownAwareContext
import com.calreren.sdk.actiondata.CauseTypeLabels
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.assets.JGOAssetPreloader
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.ScreenStateBox
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOSceneStackItem
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.infra.peekSceneStackItem
import com.calreren.sdk.monitor.JGOVariableMonitor
import com.calreren.sdk.monitor.SceneExpirationMonitor
import com.calreren.sdk.monitor.JGOSceneExpirationMonitor
import com.calreren.sdk.network.BackgroundImageDownloader
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.network.SceneDownloadQueue
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.report.SdkReporter
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.FlagSetterAction
import com.calreren.sdk.ui.JGORootSceneViewModel
import com.calreren.sdk.ui.LoadingTracker
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.SystemBarTheme
import com.calreren.sdk.ui.TrayController
import app.box.layout.SceneData
import app.util.createTransition
import app.scene.sceneKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the collaborators used by both rendering steps; logger is taken but not kept as a
 * property.
 */
internal class JGORootSceneRenderer(
    logger:JGOLogger,
    private val services: BoxServices,
    private val taskExecutor: TaskExecutor,
    private val backButtonHost:BackButtonHost,
    private val sceneExpirationMonitor: SceneExpirationMonitor,
    private val variableMonitor: JGOVariableMonitor,
    private val reporter:SdkReporter,
    private val assetPreloader:JGOAssetPreloader,
    private val navStack:NavStack,
    private val loadingTracker:LoadingTracker,
    private val trayController: TrayController,
    private val sceneRoot: SceneRoot,
    private val sceneRepository:SceneRepository,
    private val backgroundImageDownloader: BackgroundImageDownloader,
    private val deepLinkManager: DeepLinkManager,
    private val settingsReader: SettingsReader,
    private val propertyManager: JGOPropertyManager,
    private val scenePrefetchQueue: SceneDownloadQueue,
    private val screenState: ScreenStateBox,
    private val sceneDownloader: JGOSceneDownloader,
) {
    /** The monitor told when a scene has rendered. */
    internal val monitor get() = sceneExpirationMonitor

    /** The downloader whose queue waits while a scene renders. */
    internal val networkState get() = backgroundImageDownloader

    /** The navigation stack, which shows the loading indicator while an entry is pushed. */
    internal val renderer get() = navStack

    /** After a scene has rendered: the expiration monitor runs again and the download queue resumes. */
    private suspend fun postSceneLoad() = JGORootSceneRendererExecuteInBackground8(this)

    /** Shows the loading indicator once rendering has taken a second, until this scope ends. */
    private suspend fun kotlinx.coroutines.CoroutineScope.showSlowLoadIndicator() =
        JGORootSceneRendererRenderRootSceneSlowLoadIndicator1(this@JGORootSceneRenderer, this)

    companion object {}

    /**
     * Returns null when no template can be had, that is a null template id or a failed fetch, and
     * then nothing of the current scene is torn down; otherwise returns the newly installed scene.
     */
    suspend fun renderRootScene(
        sceneData:SceneData,
        transition: JGOTransition,
        box: BaseBox?,
        cause:JGOCauseType,
    ): Scene? {
        // Launched before the template lookup, so a slow download also shows the indicator once
        // the delay passes.
        val slowLoadIndicator = taskExecutor.getBackgroundScope().launch {
            showSlowLoadIndicator()
        }
        try {
            // A failed Result becomes a null return here, and the finally block still cancels the
            // indicator.
            val template = getReadyTemplate(sceneData.templateId).getOrNull() ?: return null

            // tear down the current scene
            sceneExpirationMonitor.stopExpirationMonitor()
            // Stays paused until postSceneLoad resumes the queue.
            backgroundImageDownloader.isPaused = true
            trayController.close()

            // Peeked before the new scene replaces the root, so "from" names the outgoing scene.
            val oldSceneStackItem = backButtonHost.peekSceneStackItem()

            // For box id 7 going to key "home", the map holds button "7", how set to the cause
            // label, from set to the old key and to set to "home". A null key becomes "" in the
            // map but prints as "null" in the message text.
            val analyticsDataMap:MutableMap<String, String> = HashMap()
            if (box != null) {
                analyticsDataMap["button"] = box.boxId.toString()
            }
            analyticsDataMap["how"] = CauseTypeLabels.labelFor(cause)
            if (oldSceneStackItem != null) {
                analyticsDataMap["from"] = oldSceneStackItem.sceneKey() ?: ""
            }
            analyticsDataMap["to"] = sceneData.key ?: ""
            reporter.reportInfoWithData(
                JGOReportEventType.SCENE_CHANGE,
                "from (${oldSceneStackItem?.sceneKey()}) to (${sceneData.key})",
                analyticsDataMap,
            )

            // the scene itself is built on the IO dispatcher
            val dispatcherIO = (taskExecutor.platform as ShutdownAwareContext).ioDispatcher
            // The cast on the line above throws ClassCastException if the platform is not a
            // ShutdownAwareContext, before any switch of dispatcher.
            return withContext(dispatcherIO) {
                executeInBackground(sceneData, transition, template)
            }
        } finally {
            // Ending the indicator's scope is what hides the indicator again.
            slowLoadIndicator.cancel(CancellationException("Finished rendering"))
        }
    }

    /**
     * A stored template is used only if all its dependencies resolve; otherwise pending downloader
     * requests are cancelled and the template is fetched, with that Result passed through as is.
     */
    private suspend fun getReadyTemplate(templateId: JGOSceneId?):  Result<SceneTemplate> {
        if (templateId == null) {
            return Result.failure(NullPointerException("templateId is null"))
        }
        val template = sceneRepository.retrieveSceneTemplate(
            sceneId = templateId,
            propertyCode = sceneRepository.propertyManager.activePropertyCode,
        )
        // The deferred list is new and thrown away, so only the Boolean outcome is used.
        if (template != null && sceneDownloader.dependencyResolver.resolveDependencies(
                template = template,
                deferred = mutableListOf(),
            )
        ) {
            return Result.success(template)
        }

        /* proceed to download */
        sceneDownloader.cancelRequests()
        return sceneDownloader.fetchSceneForRendering(templateId)
    }

    internal suspend fun executeInBackground(
        sceneData: SceneData,
        transition:JGOTransition,
        template: SceneTemplate,
    ): Scene {
        // compute whether or not we should reset the expiration monitor before
        // the current scene is wiped out
        val templateId = sceneData.templateId
        // Worked out before changeRootScene replaces the current scene. With current template A
        // and new template A it is false and the monitor keeps running; with no scene or template
        // B it is true.
        val shouldResetExpirationMonitor =
            sceneRoot.getCurrentScene() == null || sceneRoot.getCurrentScene()?.templateId != templateId
        val time = System.currentTimeMillis()
        // Only stack items carry saved variable values; other SceneData starts with an empty map.
        val oldStackItem = sceneData as? JGOSceneStackItem
        val savedState = oldStackItem?.savedInstanceState ?: emptyMap()

        val scene = Scene(
            spec = template,
            templateId = template.sceneId,
            contentId = sceneData.contentId,
            context = services,
            tray = screenState,
            varSpecs = savedState,
            extras = sceneData.params,
        )
        assetPreloader.preload(scene)

        navStack.clear()
        scene.onShown()
        // Still the outgoing scene here, since the root changes only at changeRootScene below.
        sceneRoot.getCurrentScene()?.let { loadingTracker.release(it) }
        // The !! throws NullPointerException if the root node gives no BoxItem, and the Document
        // cast below throws ClassCastException for any other kind.
        val item: BoxItem = scene.node.toBoxItem()!!
        val orientationLock = template.orientationLock
        val statusBarTheme = getStatusBarTheme(scene)
        val navigationBarTheme = getNavBarTheme(scene)
        val eventHandler = FlagSetterAction(scene, 1)
        val boxItem = JGORootSceneViewModel(
            templateId = scene.templateId,
            contentId = scene.contentId,
            rootBox = item as com.calreren.sdk.ui.Document,
            transition = transition,
            orientationLock = orientationLock,
            statusBarTheme = statusBarTheme,
            navigationBarTheme = navigationBarTheme,
            onLayoutCreated = eventHandler,
        )
        // From here on getCurrentScene returns the new scene, which the deep-link check below
        // relies on.
        sceneRoot.changeRootScene(scene, boxItem)

        if (shouldResetExpirationMonitor) {
            sceneExpirationMonitor.reset()
        }


        reporter.onSceneChanged(
            newScene = createTransition(scene.templateId, scene.contentId, transition)
        )

        variableMonitor.setContentRead(scene.contentId, true)

        // handle deferred deep links in this order: URL scheme, push notification, then "params"
        if (!deepLinkManager.handleUrlScheme() && !deepLinkManager.handlePush()) {
            // This block runs only when neither the URL-scheme handler nor the push handler
            // reports a handled link, so prefetch and postSceneLoad are skipped when one does.
            var clearParams = true
            if (deepLinkManager.params.isNotEmpty()) {
                // The as String? cast throws ClassCastException if the stored value is not a
                // String.
                val sceneId = deepLinkManager.params["sceneId"] as String?
                val templateId = JGOSceneId.parse(sceneId)
                var oldSceneId = deepLinkManager.currentScene.getCurrentScene()?.templateId

                // Params are kept only when the current scene's template equals the parsed
                // sceneId. With sceneId B and current template B they stay; with current template
                // A they are cleared, as are empty params.
                clearParams = oldSceneId != templateId
            }
            if (clearParams) {
                deepLinkManager.params.clear()
            }

            // if we have just navigated to the deferred push notification then clear it out
            val settings = settingsReader as SettingsStore2
            // The stored push target is cleared only when both template and content id match the
            // scene just shown.
            if (scene.templateId == settings.pushNavToScene &&
                scene.contentId == settings.pushNavToContent) {
                settings.setPushNavTo(null, null, null)
            }

            // Launched without waiting, so this method returns before the monitor restarts and
            // downloads resume.
            taskExecutor.launchBackgroundDefault { postSceneLoad() }

            scenePrefetchQueue.restartPrefetch(scene)
        }

        return scene
    }

    /**
     * Takes the first non-null theme from the scene spec, the stored setting (loaded first), the
     * active property, then LIGHT. With no spec theme and a stored DARK, the result is DARK.
     */
    private fun getNavBarTheme(scene: Scene): SystemBarTheme {
        return scene.spec?.navigationBarTheme
            ?: (settingsReader as SettingsStore2).run {
                ensureLoaded()
                navBarTheme
            }
            ?: propertyManager.activeProperty.navigationBarTheme
            ?: SystemBarTheme.LIGHT
    }

    /**
     * Same fallback order as getNavBarTheme, but read from the status bar fields.
     */
    private fun getStatusBarTheme(scene: Scene): SystemBarTheme {
        return scene.spec?.statusBarTheme
            ?: (settingsReader as SettingsStore2).run {
                ensureLoaded()
                statusBarTheme
            }
            ?: propertyManager.activeProperty.statusBarTheme
            ?: SystemBarTheme.LIGHT
    }
}
