/*
 * Navigates to a scene described by ActionData. It first tries opening a named property through
 * the clipboard, and otherwise builds a destination from the params and pushes it through the
 * resource loader. For TTL causes it goes on only when the current scene matches the destination,
 * and it reuses the top scene stack item if that item is the same scene. The companion returns a
 * cached template that passes asset validation, or else cancels in-flight loads and downloads the
 * template.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.actiondata.CauseTypeLabels.label
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.SceneTemplate as Scene
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.peekSceneStackItem
import kotlinx.coroutines.cancel
import app.box.layout.SceneData
import app.box.layout.SceneDataValue
import property.PropertyCode
import scenes.isSameScene
import navigation.SceneDataValueInfo
import java.util.concurrent.CancellationException

class NavigateAction(
    private val sourceBox: BaseBox?,
    private val causeType: JGOCauseType,
    private val params: ActionData,
    private val propertyName: String?,
) : SuspendActionRunner {
    /**
     * Wraps a SceneDataValue's template id, content id and pop count in StaticParams2, with no
     * transition.
     */
    constructor(
        causeType: JGOCauseType,
        destination: SceneDataValue,
        sourceBox: BaseBox? = null,
        propertyName: String? = null,
        pop: Int? = null,
    ) : this(
        sourceBox = sourceBox,
        causeType = causeType,
        params = StaticParams2(
            destinationSceneId = destination.templateId,
            destinationContentId = destination.contentId,
            transition = null,
            pop = pop,
        ),
        propertyName = propertyName,
    )
    override suspend fun run(context: JGOActionExecutionContext): Any? = context.run()

    @JvmName("runInContext")
    private suspend fun JGOActionExecutionContext.run() {
        if (!propertyName.isNullOrBlank()) {
            val property = propertyManager.getProperty(PropertyCode(propertyName))
            if (property != null) {
                // A true result from openProperty ends the action without navigating; a missing
                // property or a false result falls through to scene navigation.
                if (clipboard.openProperty(
                        property = property,
                        boxId = params.boxConfig,
                        contentId = params.boxData,
                    )
                ) {
                    return
                }
            }
        }

        // A null destination, from a missing or invalid scene id, ends the action without pushing
        // anything.
        var destination: SceneData = getDestination() ?: return

        if (causeType == JGOCauseType.CT_TTL) {
            // for scene TTLs, bail out unless the current scene is the destination
            val currentScene = dispatcher.currentScene
            // With no current scene the TTL check passes, so navigation continues.
            if (currentScene != null) {
                if (currentScene.templateId != destination.templateId) return
                if (currentScene.contentId != destination.contentId) return
            }

            // use the matching scene stack item, if there is one
            val item = resourceLoader.peekSceneStackItem()
            // The matching stack item replaces the freshly built destination, so the push uses the
            // existing entry.
            if (item != null && item.isSameScene(destination)) {
                destination = item
            }
        }

        // push the destination scene
        resourceLoader.push(
            sceneData = destination,
            context = this,
            causeType = causeType,
            sourceBox = sourceBox,
            pop = params.index ?: 0,
        )
    }

    fun getDestination(): SceneDataValue? {
        val sceneId = params.boxConfig
        // Only a non-null id that passes isValidSceneId yields a destination; otherwise callers,
        // including toString, get null.
        if (sceneId != null && Scene.isValidSceneId(sceneId)) {
            return SceneDataValueInfo(
                templateId = params.boxConfig,
                // prefer the params' content id, else the source box's
                contentId = params.boxData ?: sourceBox?.let { it.context.scene.contentId },
                sceneTransition = params.transitionName,
                source = params.params,
            )
        } else {
            return null
        }
    }

    override fun toString(): String {
        val dest = getDestination()
        // With a valid destination the result reads "NAV>>dest=…;" followed by the cause label;
        // otherwise it reads "NAV>;" followed by the label.
        val destStr = dest?.let { ">dest=$it" } ?: ""
        return "NAV>$destStr;${causeType.label}"
    }

    companion object {
        /**
         * Returns a failure for a null id; a found scene is returned only if assetCache.validate
         * accepts it with a new empty list.
         */
        suspend fun getReadyTemplate(templateId: SceneId?, context: JGOActionExecutionContext): Result<Scene?> {
            if (templateId == null) {
                return Result.failure(NullPointerException("templateId is null"))
            }

            context.settingsStore.findScene(
                templateId,
                context.settingsStore.properties.getActivePropertyCode()
            )?.run {
                if (
                    context.connectivity.assetCache.validate(this, ArrayList())
                ) {
                    return Result.success(this)
                }
            }

            // no valid cached template
            context.telemetry.clear()

            // cancel any in-flight loads
            context.connectivity.scope.cancel(CancellationException("JGOSceneDownloader.cancelRequests()"))

            // The download result is returned as is, whether it is a success or a failure.
            return context.connectivity.downloadScene(templateId)
        }
    }
}
