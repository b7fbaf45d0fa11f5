package com.calreren.sdk.infra

import app.box.layout.SceneData
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.ui.tasks.JGORootSceneRenderer

/**
 * The lifecycle events JGOLifecycle posts, each named by what happened.
 */
internal interface LifecycleEventPost {
    /** The app has started: listeners hear onAppStarted. */
    fun onStart()

    /** The state was rebuilt after it was cleared: listeners hear onContentResumed. */
    fun onStateCleared()

    /** The SDK is about to be reset: listeners hear onClearAppData. */
    fun onReset()
}

/**
 * Sends the event that event names to the source's observers, as the [IntWrapper] code that
 * ObserverDispatcher turns into the listeners' callback.
 */
internal fun ObservableSource.post(event: (LifecycleEventPost) -> Unit) {
    var code = -1
    event(object : LifecycleEventPost {
        override fun onStart() { code = 1 }
        override fun onStateCleared() { code = 9 }
        override fun onReset() { code = 0 }
    })
    if (code >= 0) post(IntWrapper(code))
}

/**
 * Renders sceneData as the root scene, with a fade when the scene names no transition of its own.
 */
internal suspend fun JGORootSceneRenderer.renderRootScene(
    sceneData: SceneData,
    transition: JGOTransition?,
    box: BaseBox?,
    cause: JGOCauseType,
) = renderRootScene(sceneData, transition ?: JGOTransition.FADE, box, cause)
