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
