package com.calreren.sdk.monitor

import com.calreren.sdk.actiondata.AnimateFrameCollector
import com.calreren.sdk.box.Scene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class JGOSceneExpirationMonitor(
    infra: BXPInfra,
    private val sceneManager: SceneManager,
    private val appLifecycle: AppLifecycle,
    private val trayController: TrayNavigator,
    private val persistentStore: BXPPersistentStore,
    private val sceneLoader: SceneLoader,
    private val taskRunner: TaskRunner
) {
    private var monitorJob: Job? = null

    private suspend fun fetchSceneThenScheduleAction(scene: Scene, data: AnimateFrameCollector) {
        coroutineScope {
            launch(scene.scope) { // Run this structured in the same scope as the underlying scene
                reloadExpiredScene(scene.templateId)
                // Waits for the scheduled action's job too, so the caller resumes only after both
                // the reload and the action finish.
                appLifecycle.scheduleAction(data).job.join()
            }.join()
        }
    }

    internal fun restartExpirationMonitor(scope: CoroutineScope) {
        // The monitor starts checking 100 ms after launch.
        monitorJob = scope.launch {
            delay(100)
            monitorScenesForExpiration()
        }
    }

    /**
     * Lazily yields the current scene's tree, then the tray scene's tree, skipping either when
     * null.
     */
    private fun getAllScenesToCheckForExpiration() = sequence {
        sceneManager.currentScene()?.let { yield(it.tree) }
        trayController.scene?.let { yield(it.tree) }
    }
}
