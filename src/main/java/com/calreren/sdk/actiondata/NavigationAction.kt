/*
 * Takes its inputs from an ActionNodeSource, either dynamic or a StaticParams built by the
 * secondary constructor. run resolves a destination from metrics and layout. doReplaceInclude then
 * gets a ready template and checks that the target is an IncludeBox. It passes the destination,
 * the current scene as resume data and the template to changeLocalScene.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.actiondata.CauseTypeLabels.label
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.IncludeBox
import scenes.isValidSceneId
import com.calreren.sdk.box.params.JGOTransition
import app.box.layout.SceneDataValue
import navigation.SceneDataValueInfo
import scenes.isSameScene

/**
 * Replaces the scene shown in the target include box with a destination scene.
 */
internal class NavigationAction(
    val box: BaseBox?,
    val transition: JGOTransition?,
    val causeType: JGOCauseType,
    private val params: ActionNodeSource
): SuspendActionRunner {
    companion object {}

    // Scene shown by the target include box when the action is created
    val source: SceneDataValue? = run {
        // Null when the target is not an IncludeBox or has no instance; it is fixed at
        // construction.
        val node = params.targetNode as? IncludeBox
        val includeInstance = node?.instance ?: return@run null
        val tId = includeInstance.templateId

        SceneDataValueInfo(templateId = tId, contentId = includeInstance.contentId)
    }

    /**
     * Wraps a known scene value and target box in StaticParams with no transition, so the resolved
     * destination's transition is null.
     */
    constructor(
        causeType: JGOCauseType,
        sceneData: SceneDataValue,
        box: BaseBox?,
        targetBox: IncludeBox?
    ) : this(
        causeType = causeType,
        params = StaticParams(
            destinationSceneId = sceneData.templateId,
            destinationContentId = sceneData.contentId,
            targetBox = targetBox,
        ),
        transition = null,
        box = box
    )


    /**
     * When no destination resolves, run returns Unit without touching the task queue.
     */
    override suspend fun run(context: JGOActionExecutionContext) =
        resolveDestination()?.let { doReplaceInclude(it, context) } ?: Unit

    private suspend fun doReplaceInclude(sceneData: SceneDataValue, context: JGOActionExecutionContext) {
        // The template is fetched before the target is checked, and a failed fetch ends the action
        // silently.
        val destinationTemplate = StartupLauncher
            .getReadyTemplate(
                templateId = sceneData.templateId,
                context = context
            )
            .getOrNull() ?: return

        val node = params.targetNode
        when {
            node == null -> return
            node !is IncludeBox -> {
                context.logger.logMessage("Cannot replace include, not an include box")
                return
            }
        }

        // The include's current scene becomes resumeData, or null when it has no instance.
        val currentSceneData = node.instance
            ?.let { SceneDataValueInfo(templateId = it.templateId, contentId = it.contentId) }

        if (causeType == JGOCauseType.CT_TTL &&
            currentSceneData != null &&
            !currentSceneData.isSameScene(sceneData)
        ) {
            // TTL-caused replace is skipped when the include shows another scene
            return
        }

        context.taskQueue.changeLocalScene(
            sceneDataValue = sceneData,
            resumeData = currentSceneData,
            replaceBox = node,
            template = destinationTemplate
        )
    }

    /**
     * Needs a valid scene id from metrics. If layout is null, the content id falls back to the
     * contentId of the scene holding box.
     */
    private fun resolveDestination(): SceneDataValue? {
        val sceneId = params.metrics ?: return null
        if (!sceneId.isValidSceneId()) {
            return null
        }
        val contentId = params.layout ?: box?.context?.scene?.contentId

        return SceneDataValueInfo(
            templateId = sceneId,
            contentId = contentId,
            sceneTransition = transition
        )
    }

    /**
     * Resolves the destination again on each call.
     */
    override fun toString(): String =
        "NAV>" +
                "${source?.let { ">src=$it" } ?: ""}" +
                "${resolveDestination()?.let { ">dest=$it" } ?: ""};" +
                "${causeType.label}"
}
