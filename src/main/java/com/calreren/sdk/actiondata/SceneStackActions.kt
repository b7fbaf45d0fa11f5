package com.calreren.sdk.actiondata

import app.box.layout.SceneData
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.SceneRoot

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
