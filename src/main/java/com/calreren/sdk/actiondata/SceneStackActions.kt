package com.calreren.sdk.actiondata

import app.box.layout.SceneData
import app.box.layout.SceneDataValue
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.SceneRoot
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.network.JGOSceneDownloader
import com.calreren.sdk.network.SceneDependencyAnalyzer
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.property.JGOPropertyManager
import property.PropertyCode
import com.calreren.sdk.ui.tasks.LocalNavigator

/*
 * The scene stack and root as the navigation actions name their calls.
 */

/** The scene the root shows now, null before the first one. */
internal val SceneRoot.currentScene: JGOScene? get() = current()

/**
 * Pushes [sceneData] on this scene stack, run from [sourceBox] for [causeType]; [pop] is the
 * depth the push replaces.
 */
internal suspend fun BackButtonHost.push(
    sceneData: SceneData,
    context: JGOActionExecutionContext,
    causeType: JGOCauseType,
    sourceBox: BaseBox?,
    pop: Int,
) = (this as AppSceneStack).push(sceneData, context, causeType, sourceBox, pop)

/**
 * Pushes the scene [action] names as the new top of the stack at once; [delayMillis] goes to the
 * stack as its push depth, 0 for a plain push.
 */
internal suspend fun AppSceneStack.push(
    action: SceneData,
    actionContext: JGOActionExecutionContext,
    causeType: JGOCauseType,
    sourceBox: BaseBox?,
    delayMillis: Int,
) = push(action, actionContext, causeType, sourceBox, delayMillis)

/** Gets scene templates ready to render, as the navigation actions call it. */
internal typealias StartupLauncher = NavigateAction

/** The scene the include box shows now, null when it shows none. */
internal val IncludeBox.instance: JGOScene? get() = getInstance()

/**
 * Replaces the scene that [replaceBox] shows with [template] for [sceneDataValue]; [resumeData]
 * names the scene it showed before, null when it showed none.
 */
internal suspend fun LocalNavigator.changeLocalScene(
    sceneDataValue: SceneData,
    resumeData: SceneDataValue?,
    replaceBox: IncludeBox,
    template: SceneTemplate,
) = changeLocalScene(
    to = sceneDataValue,
    from = resumeData ?: SceneDataValue(null, null, null, null),
    box = replaceBox,
    template = template,
)

/** The stored template of [sceneId] for [propertyCode], null when none is stored. */
internal suspend fun SceneRepository.findScene(sceneId: JGOSceneId?, propertyCode: PropertyCode): SceneTemplate? =
    retrieveSceneTemplate(sceneId, propertyCode)

/** The properties whose templates this repository stores. */
internal val SceneRepository.properties: JGOPropertyManager get() = propertyManager

/** The code of the property the app shows now. */
internal fun JGOPropertyManager.getActivePropertyCode(): PropertyCode = activePropertyCode

/** The analysis that tells whether a template and the scenes it depends on are all stored. */
internal val JGOSceneDownloader.assetCache: SceneDependencyAnalyzer get() = dependencyResolver

/**
 * Whether [template] and every scene it depends on are stored and can be rendered now; [visited]
 * collects the scenes already checked.
 */
internal suspend fun SceneDependencyAnalyzer.validate(
    template: SceneTemplate,
    visited: ArrayList<JGOSceneId>,
): Boolean = isReadyToRender(template, visited)

/** The include box that shows this box's scene, null for a scene shown at the root. */
internal val BaseBox.sizeProvider: IncludeBox? get() = scene.tray
