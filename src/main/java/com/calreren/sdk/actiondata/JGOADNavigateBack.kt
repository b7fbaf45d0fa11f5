/*
 * Pops the top scene off the app scene stack and shows the scene beneath it, using the reverse of
 * the popped scene's transition. The scene list is replaced while holding the stack's lock, and
 * the scene is shown after the lock is released.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.infra.AppSceneStack

/**
 * Navigates the user back to a previous screen
 */
class JGOADNavigateBack(
    val scene: BaseBox?,
    val causeType: JGOCauseType,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        // Throws ClassCastException if the loader is not an AppSceneStack.
        val resourceLoader = context.resourceLoader as AppSceneStack
        val lock = resourceLoader.lock
        lock.lock()
        val (currentScene, nextScene) = try {
            // With one scene or none there is nothing to go back to; finally still unlocks on this
            // return.
            if (resourceLoader.scenes.size <= 1) {
                return
            }
            // The stack's top is its first scene.
            val lastScene = resourceLoader.scenes.first()
            val newScenes = resourceLoader.scenes.drop(1)
            resourceLoader.updateScenes(newScenes)
            lastScene to resourceLoader.scenes.firstOrNull()
        } finally {
            lock.unlock()
        }
        // Only a next scene with a cache key is shown.
        if (nextScene?.cacheKey != null) {
            context.taskMonitor.showScene(
                navItem = nextScene,
                outgoingTransition = currentScene.transition?.reverse(),
                scene = scene,
                causeType = causeType
            )
        }
    }

    override fun toString() = "NAVIGATE_BACK"
}
