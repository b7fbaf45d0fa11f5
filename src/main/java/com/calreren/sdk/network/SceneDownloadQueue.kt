/*
 * Prefetches the scenes a startup scene depends on. restartPrefetch cancels any running pass and,
 * in the background, has ScenePrefetchQueue fill queuedTemplates. fetchNextScene then downloads
 * one queued id at a time, with its dependencies, until none remain, fetching images for each
 * scene that loads. Each access to the queue's sets in this file goes through queue.lock.
 */
package com.calreren.sdk.network

import com.calreren.sdk.util.withLock
import app.session.SessionHolder
import com.calreren.sdk.box.Scene
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.persistent.SceneRepository
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.convertWith
import com.calreren.sdk.util.Marker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

internal class SceneDownloadQueue(logger: JGOLogger,
                         observableHolder: ObservableHolder,
                         val persistence: SceneRepository,
                         val templates: SceneDownloader,
                         val templateLinks: BackgroundImageDownloader,
                         val sceneLoader: SceneDependencyAnalyzer,
                         private val taskRunner: TaskExecutor,
                         private val stateHolder: Marker,
                         private val flags: SessionHolder) {
    val queue = ScenePrefetchQueue(this)
    var scope = MainScope()

    init {
        // Registers lifecycle handling as kind 3, which cancels scope when views stop and also
        // empties the queue when app data is cleared.
        observableHolder.convertWith(LifecycleListener(this, 3))
    }

    fun restartPrefetch(startupScene: Scene) {
        // The old scope is cancelled and replaced, since a cancelled scope cannot launch new work.
        scope.cancel(CancellationException("JGOSceneDownloadQueue.stopFetchingScenes() was called"))
        scope = MainScope()
        taskRunner.launchBackground(scope.coroutineContext) {
            queue.addScenes(startupScene)
            fetchNextScene()
        }
    }

    private suspend fun fetchNextScene() {
        if (flags.enabled) return
        val downloadQueue = queue.downloadQueue
        // Takes one queued id per pass; an empty set returns and ends the recursion.
        val sceneId = queue.lock.withLock { queue.queuedTemplates.firstOrNull() } ?: return

        val downloadedScenes = downloadQueue.templates.fetchSceneAndDependenciesRecursively(sceneId)
        for ((fetchedSceneId, scene) in downloadedScenes) {
            queue.lock.withLock { queue.queuedTemplates.remove(fetchedSceneId) }
            scene.onSuccess {
                downloadQueue.templateLinks.fetchImages(it)
            }
        }
        // Removing the requested id as well ensures progress even when the fetch result does not
        // include it, so the next pass never picks the same id.
        queue.lock.withLock { queue.queuedTemplates.remove(sceneId) }

        fetchNextScene()
    }

    companion object
}
