/*
 * Navigates to a scene taken from the SCENE_ID and CONTENT_ID slots, relative to the scene holding
 * params.box. If that scene node's sizeProvider is a box with a BaseBox parent, the scene is
 * swapped in place through changeLocalScene. Otherwise the destination is pushed onto the
 * AppSceneStack. No cause-type check blocks the in-place replacement.
 */
package com.calreren.sdk.actiondata

import values.toContentId
import values.toSceneId
import values.toStringValue
import com.calreren.sdk.actiondata.CauseTypeLabels.label
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.IncludeBox
import scenes.isValidSceneId
import com.calreren.sdk.box.params.JGOTransition.Companion.toTransition
import com.calreren.sdk.infra.AppSceneStack
import app.box.layout.SceneDataValue
import navigation.SceneDataValueInfo

internal class ReplaceParentSceneAction(private val params: ActionParameters): SuspendActionRunner {
    companion object {}

    /**
     * The transition is read from raw slot 2 once, when the action is built.
     */
    private val transition = params.resolveValue(2).toStringValue().toTransition()

    override suspend fun run(context: JGOActionExecutionContext) =
        resolveDestination()?.let { destination ->
            val targetBox: BaseBox? = params.box?.context?.scene?.node?.sizeProvider as? BaseBox
            // A null target, or one whose parent is not a BaseBox, takes the push branch. That
            // branch casts resourceLoader to AppSceneStack and pushes with zero delay.
            when (targetBox?.parent) {
                is BaseBox -> doReplaceParentScene(destination, context)
                else -> (context.resourceLoader as AppSceneStack).push(
                    action = destination,
                    actionContext = context,
                    causeType = params.causeType,
                    sourceBox = params.box,
                    delayMillis = 0
                )
            }
        } ?: Unit

    private suspend fun doReplaceParentScene(sceneData: SceneDataValue, context: JGOActionExecutionContext) {
        // This is the same sizeProvider lookup as in run, but here it must also be an IncludeBox
        // or a message is logged.
        val node = params.box?.context?.scene?.node?.sizeProvider as? BaseBox
        when {
            node == null -> return
            node !is IncludeBox -> {
                context.logger.logMessage("Cannot replace include, not an include box")
                return
            }
        }

        // The template is fetched only after the target check passes.
        val destinationTemplate = StartupLauncher
            .getReadyTemplate(
                templateId = sceneData.templateId,
                context = context
            )
            .getOrNull() ?: return

        val currentSceneData = node.instance
            ?.let { SceneDataValueInfo(templateId = it.templateId, contentId = it.contentId) }

        context.taskQueue.changeLocalScene(
            sceneDataValue = sceneData,
            resumeData = currentSceneData,
            replaceBox = node,
            template = destinationTemplate
        )
    }

    /**
     * A missing or invalid scene id yields null, so run does nothing. Content falls back to the
     * scene of params.box.
     */
    private fun resolveDestination(): SceneDataValue? {
        val sceneId = params.resolveEnum(
            JGOADReplaceRootScene.Companion.ParamIndex.SCENE_ID
        ).toSceneId() ?: return null

        if (!sceneId.isValidSceneId()) {
            return null
        }

        val contentId = params
                .resolveEnum(JGOADReplaceRootScene.Companion.ParamIndex.CONTENT_ID)
                .toContentId() ?: params.box?.context?.scene?.contentId

        return SceneDataValueInfo(
            templateId = sceneId,
            contentId = contentId,
            sceneTransition = transition
        )
    }

    override fun toString(): String =
        "NAV>" +
        "${resolveDestination()?.let { ">dest=$it" } ?: ""};" +
                params.causeType.label
}
