package com.calreren.sdk.ui.tasks

import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.SceneTemplate
import app.box.layout.SceneData

internal suspend fun JGOIncludedSceneRendererRenderLocalScene3(
    mTargetBox: IncludeBox,
    sceneData: SceneData,
    destSceneTemplate: SceneTemplate,
    navigator: JGOIncludedSceneRenderer
): Unit? {
    // Throws on a missing template id before any box state changes.
    val scene = sceneData.templateId!!
    val contentId = sceneData.contentId
    // A scene shown without a transition fades in, as a root scene does.
    val JGOTransition = sceneData.transition ?: com.calreren.sdk.box.params.JGOTransition.FADE
    // The ids are written even when createInstance below returns null.
    mTargetBox.includeSceneId.applyValue(scene.value, false)
    mTargetBox.includeContentId.applyValue(contentId.toString(), false)

    
        val maybeScene = mTargetBox.createInstance(destSceneTemplate)
        maybeScene?.let {
            mTargetBox.includedSceneInstance.set(it)
            mTargetBox.transition = JGOTransition
            maybeScene?.onShown()
        }
    
    // Completion is scheduled whether or not an instance was created.
    navigator.executor.launchBackgroundDefault { JGOIncludedSceneRendererRenderLocalScene31(navigator = navigator) }
    // Null when no instance was created, else the attach result.
    return maybeScene?.let(navigator.connectivity::attach)
}

/** Sets the attribute to [value]; observers hear of it when [notify] is true. */
private fun com.calreren.sdk.box.params.NodeAttributeProperty.applyValue(value: Any?, notify: Boolean) =
    com.calreren.sdk.box.params.NodeAttributeProperty.applyValue(this, value, notify)
