package com.calreren.sdk.ui.tasks

import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.infra.DeepLinkManager
import com.calreren.sdk.network.SceneDependencyAnalyzer

/** The parameters of the deferred deep link, as the root scene renderer reads and clears them. */
internal val DeepLinkManager.params: HashMap<String, String>
    get() = deferredParams

/**
 * True when every scene that [template] navigates to, directly or through the templates it
 * reaches, is held in the scene repository. [deferred] collects the scenes visited.
 */
internal suspend fun SceneDependencyAnalyzer.resolveDependencies(
    template: SceneTemplate,
    deferred: MutableList<JGOSceneId>,
): Boolean {
    val visited = deferred as? ArrayList<JGOSceneId> ?: ArrayList(deferred)
    return isReadyToRender(template, visited)
}
