/*
 * Keeps the app's navigation history as a list of scenes with the top at index 0, saves it as JSON
 * in the settings store after each change, and announces each new top scene on a shared flow and
 * as a navigation breadcrumb. push and replaceStack first ask the task monitor to render the
 * scene, then rewrite the list under the lock. Every write goes through updateScenes, which saves,
 * emits and logs in that order. A SceneStackLifecycle created at construction loads the saved
 * stack on app start and empties it when app data is cleared.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.util.withLock
import app.modules.ModelJsonCodec
import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.convertWith
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.builtins.ListSerializer
import app.util.createTransition
import app.box.layout.SceneData

class AppSceneStack(
    internal val persistence: SettingsStore,
    observableHolder: ObservableHolder,
    private val logger: JGOLogger,
    marker: Marker,
    jsonCodec: ModelJsonCodec
) : BackButtonHost {
    /**
     * Reentrant, so updateScenes and save can take it again while push, replaceStack or the
     * lifecycle already hold it.
     */
    internal val lock = ReentrantLockWrapper()

    // Index 0 is the top of the stack
    internal var scenes = listOf<JGOSceneStackItem>()
    private val sceneFlow =
        MutableSharedFlow<Pair<SceneData?, JGOCauseType?>>(extraBufferCapacity = 10)

    /** The scene changes of the stack, each with its cause, that the back button follows. */
    val sceneChanges: MutableSharedFlow<Pair<SceneData?, JGOCauseType?>> get() = sceneFlow

    /**
     * Pushes a scene onto the stack
     */
    suspend fun push(
        scene: SceneData,
        context: JGOActionExecutionContext,
        cause: JGOCauseType,
        box: BaseBox?,
        pushDepth: Int
    ) {
        // If rendering yields null, the stack is left unchanged.
        context.taskMonitor.renderRootScene(scene, scene.transition, box, cause) ?: return

        lock.withLock {
            val currentScene = scenes.firstOrNull()
            // Pushing the current top again at depth 0 changes nothing, so no save, emit or
            // breadcrumb happens.
            if (currentScene != null && scene.isSameScene(currentScene) && pushDepth == 0) {
                return
            }

            val settings = persistence as SettingsStore2
            val homeScene = createTransition(settings.homeTemplate!!, settings.homeContent)
            // Reaching the home scene, built from the stored home template and content, resets the
            // stack to that single item.
            if (homeScene.isSameScene(scene)) {
                updateScenes(listOf(JGOSceneStackItem(homeScene)))
                return
            }

            // The top pushDepth items are dropped first. A depth outside 0 until size keeps only
            // the home scene, so depth 5 on a stack of 4 gives [home] before the push.
            var eligibleForward =
                if (pushDepth in 0..<scenes.size) scenes.drop(pushDepth) else listOf(
                    JGOSceneStackItem(
                        homeScene
                    )
                )
            val anchorIdx = eligibleForward.indexOfFirst { it.isSameScene(scene) }

            // Drop an earlier occurrence of the scene together with everything below it
            val nonRepeatScenes = if (anchorIdx > -1) {
                // Only the items above the earlier copy stay: pushing B at depth 0 onto [C, B, A,
                // home] finds index 1, keeps [C] and yields [B, C].
                eligibleForward.subList(0, anchorIdx)
            } else {
                eligibleForward
            }

            val new = listOf(JGOSceneStackItem(scene)) + nonRepeatScenes

            updateScenes(new)
        }
    }

    /**
     * Replaces the scene stack with the provided scenes
     */
    suspend fun replaceStack(
        newStack: List<SceneData>, context: JGOActionExecutionContext, cause: JGOCauseType
    ) {
        val currentBottomScene = newStack.firstOrNull()

        // An empty list finishes the dispatcher without touching the stack.
        if (currentBottomScene == null) {
            context.dispatcher.finish()
            return
        } else {
            // The first item, which becomes the top, is rendered with a fade before the stack is
            // written.
            context.taskMonitor.renderRootScene(
                currentBottomScene, JGOTransition.FADE, null, cause
            )
            lock.withLock {
                updateScenes(newStack.map { JGOSceneStackItem(it) })
            }
        }
    }

    private fun save() {
        // Serializing happens under the lock, while the settings write and saveAll happen outside
        // it.
        val serializedScenes = lock.withLock {
            ModelJsonCodec.json.encodeToString(ListSerializer(JGOSceneStackItem.serializer()), scenes)
        }

        val settings = persistence as SettingsStore2
        settings.scenesStack = serializedScenes
        settings.saveAll()
    }

    internal fun updateScenes(value: List<JGOSceneStackItem>) {
        scenes = value
        save()
        // The back button follows the stack's changes: it is handled while a scene lies below the top.
        sceneFlow.tryEmit(value.firstOrNull() to null)
        // An empty stack sends null on the flow but produces no breadcrumb. Otherwise the
        // breadcrumb carries the top item and the stack size.
        val pair = lock.withLock {
            scenes.firstOrNull()?.let { topScene ->
                topScene to scenes.size
            }
        } ?: return
        logger.breadcrumbObserver?.observe(
            BreadcrumbEvent(
                topScene = pair.first, totalScenes = pair.second
            )
        )
    }


    init {
        observableHolder.convertWith(SceneStackLifecycle(this))
    }
}
