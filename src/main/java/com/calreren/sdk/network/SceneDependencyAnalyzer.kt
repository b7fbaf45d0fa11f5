/*
 * Walks a scene template's box tree to find the scenes it depends on and the image URLs it shows.
 * collectScenes recurses through every box and hands action tokens to collectActionScenes. That
 * method keeps navigation targets as dependencies and downloads, and HTTP targets as downloads
 * only. analyze runs the walk from the root and filters the dependency list. isReadyToRender uses
 * that list to check through the repository that every dependency's template is stored.
 */
package com.calreren.sdk.network

import app.serialization.ActionModel as ActionTokens
import app.box.layout.AttrValueType
import app.box.layout.Observables
import app.box.layout.evaluate
import app.modules.ExpressionContext
import app.modules.ModuleLookup
import com.calreren.sdk.actiondata.ActionParamsFactory
import com.calreren.sdk.actiondata.JGOActionType
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.models.JGOActionBoxModel
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.network.models.JGOImageBoxModel
import com.calreren.sdk.network.models.JGOIncludeBoxModel
import com.calreren.sdk.network.models.JGOTimerBoxModel
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.util.TimestampConverter
import scenes.targetSceneId

/**
 * Contains logic to determine the depdencies of a given scene.
 *
 * In other words, we analyze the dependencies between scene templates.
 */
internal class SceneDependencyAnalyzer(
    private val store: SceneRepository,
    private val variables: ModuleLookup,
    private val sceneIdResolver: UrlBuilder,
    private val settings: TimestampConverter,
    logger: JGOLogger
) {
    public companion object {
        /**
         * Static, so keys can be gathered without an analyzer; the walk covers the whole tree, and
         * because imageKeys is a set, an image shown by several boxes is kept once.
         */
        public fun collectImageKeys(
            box: JGOBoxModel,
            imageKeys: MutableSet<String>,
            urlBuilder: UrlBuilder
        ) {
            val imgSrc = (box as? JGOImageBoxModel)?.imgSrc
            if (imgSrc != null) {
                val value = imgSrc.value as? String
                // Only literal sources are kept; an observable expression's URL is unknown until
                // evaluated, and a non-string value is skipped.
                if (value != null && !Observables.isObservable(value, JGONodeAttributeKey.NONE)) {
                    imageKeys.add(urlBuilder.encodeUrl(value))
                }
            }
            box.children.forEach { collectImageKeys(it, imageKeys, urlBuilder) }
        }
    }

    /**
     * Adds each scene found under box in first-seen order without duplicates; include targets go
     * into both lists.
     */
    private fun collectScenes(
        sceneIds: ArrayList<JGOSceneId>,
        needToDownload: ArrayList<JGOSceneId>,
        box: JGOBoxModel
    ) {
        when (box) {
            is JGOIncludeBoxModel ->
                box.include
                    ?.value
                    ?.toString()
                    ?.let {
                        var evaluated: String? = it
                        // An observable include value is resolved through the variables lookup; a
                        // missing variable, a failed evaluation or a non-string result leaves
                        // evaluated null.
                        if (Observables.isObservable(it, JGONodeAttributeKey.NONE)) {
                            evaluated =
                                try {
                                    variables
                                        .lookup(it)
                                        ?.evaluate(
                                            ExpressionContext.DEFAULT,
                                            AttrValueType.STRING,
                                            false
                                        ) as? String
                                } catch (e: Exception) {
                                    null
                                }
                        }
                        // Only parsed ids that pass isValidSceneId are added, so include targets
                        // need no later filtering.
                        JGOSceneId.parse(evaluated)
                    }
                    ?.takeIf { SceneTemplate.isValidSceneId(it) }
                    ?.let {
                        if (!sceneIds.contains(it)) {
                            sceneIds.add(it)
                        }
                        if (!needToDownload.contains(it)) {
                            needToDownload.add(it)
                        }
                    }

            is JGOActionBoxModel -> box.actionHandler?.let { collectActionScenes(it, sceneIds, needToDownload, variables) }
            is JGOTimerBoxModel -> box.doneHandler?.let { collectActionScenes(it, sceneIds, needToDownload, variables) }
        }

        // Also check onClick for scene dependencies (for nav/load actions)
        box.onClick?.let { tokens ->
            collectActionScenes(tokens, null, needToDownload, variables)
        }

        // Children are visited after this box's own scenes, so a parent's dependencies come before
        // its children's in the lists.
        box.children.forEach { collectScenes(sceneIds, needToDownload, it) }
    }

    /**
     * A null sceneIds, as passed for onClick tokens, sends targets only into needToDownload;
     * action types other than the listed navigation and HTTP ones add nothing.
     */
    public fun collectActionScenes(
        tokens: ActionTokens,
        sceneIds: ArrayList<JGOSceneId>?,
        needToDownload: ArrayList<JGOSceneId>,
        moduleLookup: ModuleLookup
    ) {
        // Any Exception while typing, building or resolving the action skips this token with
        // nothing added.
        try {
            val actionType = tokens.toActionType()
            when (actionType) {
                JGOActionType.CHANGE_TRAY,
                JGOActionType.LOGOUT,
                JGOActionType.NAVIGATE_POP,
                JGOActionType.NAVIGATE_POP_ROOT,
                JGOActionType.NAVIGATE_PUSH -> {
                    // navigate actions get both sceneIds And also go in needToDownload
                    val action = ActionParamsFactory.createAction(
                        tokens = tokens,
                        index = 0,
                        moduleLookup = moduleLookup,
                        platformShortcuts = emptyMap(),
                        settings = settings,
                        currentSceneId = null
                    )
                    val sceneId = action.targetSceneId()
                    if (sceneId != null) {
                        // These ids are not checked with isValidSceneId here; analyze filters the
                        // dependency list afterwards.
                        if (sceneIds != null && !sceneIds.contains(sceneId)) {
                            sceneIds.add(sceneId)
                        }
                        if (!needToDownload.contains(sceneId)) {
                            needToDownload.add(sceneId)
                        }
                    }
                }

                // HTTP targets are downloaded but are not dependencies, so isReadyToRender does
                // not wait on them.
                JGOActionType.HTTP_REQUEST,
                JGOActionType.HTTP_GET,
                JGOActionType.HTTP_POST -> {
                    // load actions ONLY go in needToDownload and not sceneIds
                    val action = ActionParamsFactory.createAction(
                        tokens = tokens,
                        index = 2,
                        moduleLookup = moduleLookup,
                        platformShortcuts = emptyMap(),
                        settings = settings,
                        currentSceneId = null
                    )
                    val sceneId = action.targetSceneId()
                    if (sceneId != null) {
                        if (!needToDownload.contains(sceneId)) {
                            needToDownload.add(sceneId)
                        }
                    }
                }

                else -> Unit
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * @return A pair of the valid scenes this scene template depends on (embedded scenes or scenes
     * that it can navigate to) and all scenes that need to be downloaded for it
     */
    public fun analyze(template: SceneTemplate): Pair<ArrayList<JGOSceneId>, ArrayList<JGOSceneId>> {
        val found = ArrayList<JGOSceneId>()
        val needToDownload = ArrayList<JGOSceneId>()
        collectScenes(found, needToDownload, template.rootBox)

        // keep only valid scene ids
        val iter = found.iterator()
        // Removes invalid ids that action tokens added; needToDownload is returned as collected.
        while (iter.hasNext()) {
            val next = iter.next()
            if (!SceneTemplate.isValidSceneId(next)) {
                iter.remove()
            }
        }

        return found to needToDownload
    }

    /**
     * Depth-first check that template and every scene it transitively depends on have a stored
     * template. mutVisited is shared across the recursion, so each scene is checked once and
     * cycles end. If A includes B and B navigates back to A, A is skipped while B is analyzed, and
     * the result is true once B's template is found.
     */
    internal suspend fun isReadyToRender(
        template: SceneTemplate,
        mutVisited: ArrayList<JGOSceneId>
    ): Boolean {
        mutVisited.add(template.sceneId)

        // Only dependencies count here; download-only targets from HTTP actions and onClick tokens
        // are ignored.
        val (sceneIds, _) = analyze(template)

        for (sceneId in sceneIds) {
            if (mutVisited.contains(sceneId)) {
                // already visited this node
                continue
            }

            // The active property code is read again for each dependency, so each template is
            // looked up under the property active at that moment.
            val activePropertyCode = store.propertyManager.activePropertyCode
            val otherTemplate = store.retrieveSceneTemplate(sceneId, activePropertyCode)
            // One missing template anywhere in the tree returns false at once, leaving the
            // remaining dependencies unchecked.
            if (otherTemplate == null) {
                return false
            } else if (!isReadyToRender(otherTemplate, mutVisited)) {
                return false
            }
        }

        return true
    }
}
