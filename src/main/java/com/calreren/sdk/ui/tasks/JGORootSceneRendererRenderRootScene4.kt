/*
 * Renders a root scene by passing the scene data, transition and template unchanged to the
 * renderer's executeInBackground and returning its untyped result.
 */
package com.calreren.sdk.ui.tasks

import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.box.params.JGOTransition
import app.box.layout.SceneData

internal suspend fun JGORootSceneRendererRenderRootScene4(
    renderer: JGORootSceneRenderer,
    sceneData: SceneData,
    transition: JGOTransition,
    template: SceneTemplate
): Any? {
    return renderer.executeInBackground(sceneData, transition, template)
}
