/*
 * Holds the single root scene and publishes it as state. Changing the root runs under a mutex: the
 * old scene is destroyed, the new one is stored, its template id is recorded in an instance
 * variable and its view model is pushed to systemBarConfigFlow. Clearing destroys the scene, nulls
 * both the scene and the variable, and restores a splash configuration built from the SDK context
 * properties. Any emission of the observable passed in triggers clearing.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.box.JGOScene as Scene
import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.ui.JGORootSceneViewModel
import com.calreren.sdk.ui.JGOSplash
import com.calreren.sdk.ui.SystemBarTheme
import com.calreren.sdk.util.observe
import core.SdkContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.util.convertWith

class SceneRoot(
    observable: ObservableHolder,
    private val context: SdkContext,
    private val logger: JGOLogger,
    variables: VariableRepository)
{
    /**
     * Instance variable "rootSceneId" that holds the root scene's template id, or null while no
     * root is set.
     */
    private val rootSceneState: Variable = variables.createInstanceVariable("rootSceneId", StringType, null)
    private val currentScene = MutableStateFlow<Scene?>(null)
    /**
     * Serialises changeRootScene calls; clearRootScene runs without taking it.
     */
    private val mutex = Mutex()

    // Holds either the splash configuration or the current root scene's view model
    val systemBarConfigFlow = MutableStateFlow<Any>(getSystemBarConfig())

    init {
        observable.observe { clearRootScene() }
        observable.convertWith(StartupDispatcher(this, 7))
        logger.v("JGOSceneRoot - initialized")
    }

    suspend fun changeRootScene(scene: Scene, viewModel: JGORootSceneViewModel) {
        mutex.withLock {
            logger.d("JGOSceneRoot - changing root scene")
            // The outgoing scene is destroyed before the new one is stored. With no current scene,
            // nothing is destroyed.
            getCurrentScene()?.destroy()
            currentScene.value = scene
            rootSceneState.updateValue(scene.templateId, true, true)
            systemBarConfigFlow.value = viewModel
        }
    }

    fun clearRootScene() {
        logger.d("JGOSceneRoot - clearing root scene")
        getCurrentScene()?.destroy()
        currentScene.value = null
        rootSceneState.setValue(null)
        systemBarConfigFlow.value = getSystemBarConfig()
    }

    /**
     * Ends what the root shows when there is no scene left to show: the root scene is cleared, as
     * [clearRootScene] does.
     */
    fun finish() = clearRootScene()

    /** The root scene that shows, as [getCurrentScene] gives it. */
    fun currentScene(): Scene? = getCurrentScene()

    fun getCurrentScene(): Scene? {
        return currentScene.value
    }

    fun current(): Scene? = getCurrentScene()

    /**
     * Missing status and navigation bar themes default to LIGHT, while the loader bar colour is
     * passed through unchanged.
     */
    fun getSystemBarConfig(): JGOSplash {
        val property = context.property
        return JGOSplash(
            statusBarTheme = property.statusBarTheme ?: SystemBarTheme.LIGHT,
            navigationBarTheme = property.navigationBarTheme ?: SystemBarTheme.LIGHT,
            progressBarColor = property.splashLoaderBar,
        )
    }

    companion object
}
