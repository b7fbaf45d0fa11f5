/*
 * Builds the set of scene templates still to download for a startup scene. addScenes clears the
 * visited set and, under lock, walks the scene tree and each stored template's children as
 * reported by SceneDependencyAnalyzer. Ids with no stored template go into queuedTemplates for
 * SceneDownloadQueue to fetch.
 */
package com.calreren.sdk.network

import com.calreren.sdk.util.withLock
import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.box.IncludeBox
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId

internal class ScenePrefetchQueue(
    val downloadQueue: SceneDownloadQueue,
) {
    /** Templates that we know we need but haven't fetched yet */
    val queuedTemplates = hashSetOf<SceneId>()

    /** All of the templates that we know we may need */
    val visitedTemplates = hashSetOf<SceneId>()
    val lock = ReentrantLockWrapper()

    private suspend fun addDependenciesFromScene(scene: Scene, depth: Int) {
        // Scenes deeper than 3 are skipped, so the start scene and up to three levels of children
        // are walked.
        if (depth > 3) return

        val templateId = scene.templateId
        if (downloadQueue.queue.visitedTemplates.contains(templateId)) return

        addDependenciesFromTemplateId(templateId, depth = 0)

        if (scene.node is IncludeBox) {
            scene.node.getInstance()?.let {
                addDependenciesFromTemplateId(it.templateId, depth = 0)
            }
        }

        for (child in scene.children) {
            addDependenciesFromScene(child, depth + 1)
        }
    }

    private suspend fun addDependenciesFromTemplateId(sceneTemplateId: SceneId?, depth: Int) {
        if (depth > 3) return
        val templateId = sceneTemplateId ?: return
        if (visitedTemplates.contains(templateId)) return
        // Marking the id before recursing keeps templates that refer to each other from looping.
        visitedTemplates.add(templateId)

        val repo = downloadQueue.persistence
        // Looks up the template for the active property code; a miss means it is not stored, so
        // the id is queued for download instead of being analyzed.
        val primaryTemplate = repo.retrieveSceneTemplate(templateId, repo.propertyManager.activePropertyCode)
        if (primaryTemplate != null) {
            val (_, children) = downloadQueue.sceneLoader.analyze(primaryTemplate)
            for (childId in children) {
                addDependenciesFromTemplateId(childId, depth + 1)
            }
        } else {
            queuedTemplates.add(templateId)
        }
    }

    suspend fun addScenes(scene: Scene) {
        lock.withLock {
            visitedTemplates.clear()
            addDependenciesFromScene(scene, depth = 0)
        }
    }
}
