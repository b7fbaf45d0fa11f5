package com.calreren.sdk.box

import android.content.pm.ActivityInfo
import com.calreren.android.SoundManager
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.util.convertWith

/**
 * Rendering settings shared by all scenes: whether sounds may play (the "audioEnabled" variable,
 * which scenes can set) and the screen orientation that full-screen media asks for.
 */
class BoxRenderer(
    val variableRepository: VariableRepository,
    val audioPlayer: SoundManager,
    observableHolder: ObservableHolder,
) {
    init {
        // StartupDispatcher kind 4: the app's start creates "audioEnabled", true until a scene sets it.
        observableHolder.convertWith(StartupDispatcher(this, 4))
    }

    /** Tells its subscribers that a scene's selection changed. */
    val selectionModifiedObservable = ObservableSource()

    var requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * True until a scene sets "audioEnabled" to false.
     */
    fun isAudioEnabled(): Boolean =
        variableRepository.getOrCreateVariable("audioEnabled", BooleanType, true, true).value as? Boolean ?: true
}

/** The renderer, as a scene's sounds name it: it tells them of selection changes. */
typealias SceneState = BoxRenderer
