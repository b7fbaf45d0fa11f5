package com.calreren.sdk.ui.tasks

import app.box.layout.SceneData
import app.box.layout.SceneDataValue
import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.SceneTemplate
import kotlinx.coroutines.CoroutineScope

/** The renderer of scenes included in a box: the local navigator. */
internal typealias JGOIncludedSceneRenderer = LocalNavigator

/**
 * The block that shows the scene to in box, built from template, for nav: see
 * [JGOIncludedSceneRendererRenderLocalScene3].
 */
internal fun RenderLocalSceneBlock(
    box: IncludeBox,
    to: SceneData,
    template: SceneTemplate,
    nav: LocalNavigator,
): suspend CoroutineScope.() -> Unit? = {
    JGOIncludedSceneRendererRenderLocalScene3(box, to, template, nav)
}

/** What the task executor runs: see [Task2]. */
typealias Task = Task2

/** The tray's open or close request: see [Toggle]. */
internal typealias TrayToggle = Toggle

/** How a tray scene is rendered: as a [TrayToggle] with its size and edge, or as [DefaultTray]. */
internal typealias RenderMode = Task2

/** A tray scene rendered at the tray's current width and edge. */
internal val DefaultTray: DefaultTask get() = DefaultTask.INSTANCE

/** Renders [template] as the tray's scene, showing [contentId]: see [RenderTrayBlock]. */
internal suspend fun TrayRenderer.renderTray(mode: RenderMode, template: SceneTemplate, contentId: ContentId?) =
    RenderTrayBlock(this, mode, template, contentId)()

/** A scene view from the tray's scene [from] showing content [to], as the reporter logs it. */
internal fun SceneTransition(from: JGOSceneId, to: ContentId?) = SceneDataValue(from, to, null, null)

/** Tells the scene and its boxes that it is shown: see [com.calreren.sdk.box.JGOScene.notifyShown]. */
internal fun com.calreren.sdk.box.JGOScene.onShown() = notifyShown()

/** Restarts the loop that reloads expired scenes, for a new root scene. */
internal fun com.calreren.sdk.monitor.JGOSceneExpirationMonitor.reset() = restartExpirationMonitor()

/** Whether the downloader holds its queue, as it does while a scene renders. */
internal var com.calreren.sdk.network.BackgroundImageDownloader.isPaused: Boolean
    get() = paused
    set(value) {
        paused = value
    }

/** The box's id in the scene's spec. */
internal val com.calreren.sdk.box.BaseBox.boxId: String? get() = id

/** Shows the loading indicator with [message] until the returned handle is cancelled. */
internal fun com.calreren.sdk.ui.NavStack.showLoadingIndicator(message: String) = push(message)

/** Makes sure the stored settings have been read: see [SettingsStore2.ensureSettings]. */
internal fun com.calreren.sdk.persistent.SettingsStore2.ensureLoaded() = ensureSettings()

/** The stored navigation bar theme. */
internal val com.calreren.sdk.persistent.SettingsStore2.navBarTheme get() = navigationBarTheme

/** Lets the expiration monitor run again once a scene has rendered. */
internal fun com.calreren.sdk.monitor.JGOSceneExpirationMonitor.onRenderComplete() = restartExpirationMonitor()

/** Prefetches the scenes that [scene] can lead to, as after a root scene. */
internal fun com.calreren.sdk.network.SceneDownloadQueue.attach(scene: com.calreren.sdk.box.JGOScene) = restartPrefetch(scene)
