/*
 * Reloads one scene. The scene id from parameter 0 is looked up as a template under the active
 * property. When a template is found, that scene is invalidated for the template's own property
 * code, and then telemetry's handled items are reset.
 */
package com.calreren.sdk.actiondata

import values.toKId
import values.toSceneId

public class JGORefreshSceneActionHandler(
    private val params: ActionParameters
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val sceneRepository = context.settingsStore

        val sceneId = params.resolveValue(0).toSceneId()

        // If no template is found, neither the invalidation nor the telemetry reset happens.
        val scene = sceneRepository.retrieveSceneTemplate(
            sceneId = sceneId,
            propertyCode = sceneRepository.propertyManager.activePropertyCode
        ) ?: return

        sceneRepository.invalidateScenes(
            propertyCode = scene.propertyCode,
            sceneIds = listOf(scene.sceneId)
        )

        context.telemetry.resetHandledItems()
    }

    override fun toString(): String {
        val sceneId = params.resolveValue(0).toSceneId()
        // Parameter 1 appears only in this label; run does not read it.
        val propertyCode = params.resolveValue(1).toKId()
        return "REFRESH_SCENE>tId=$sceneId,cId=$propertyCode"
    }
}
