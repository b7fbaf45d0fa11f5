package com.calreren.sdk.ui.tasks

import app.box.layout.SceneData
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
