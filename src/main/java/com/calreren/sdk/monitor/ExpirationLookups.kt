package com.calreren.sdk.monitor

import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.network.SceneDependencyAnalyzer
import com.calreren.sdk.property.JGOPropertyManager
import property.PropertyCode

/** The id as text. */
internal val JGOSceneId.id: String get() = value

/** The code of the property in use. */
internal fun JGOPropertyManager.getActivePropertyCode(): PropertyCode = activePropertyCode

/**
 * Whether every scene that [template] depends on is stored and ready, as
 * [SceneDependencyAnalyzer.isReadyToRender] finds; [visited] collects the scenes checked.
 */
internal suspend fun SceneDependencyAnalyzer.resolveDependencies(
    template: SceneTemplate,
    visited: ArrayList<JGOSceneId>,
): Boolean = isReadyToRender(template, visited)
