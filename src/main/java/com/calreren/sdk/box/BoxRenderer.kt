package com.calreren.sdk.box

import android.content.pm.ActivityInfo
import com.calreren.android.SoundManager
import com.calreren.sdk.monitor.BooleanType

/**
 * Rendering settings shared by all scenes: whether sounds may play (the "audioEnabled" variable,
 * which scenes can set) and the screen orientation that full-screen media asks for.
 */
class BoxRenderer(
    val variableRepository: VariableRepository,
    val audioPlayer: SoundManager,
) {
    var requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * True until a scene sets "audioEnabled" to false.
     */
    fun isAudioEnabled(): Boolean =
        variableRepository.getOrCreateVariable("audioEnabled", BooleanType, true, true).value as? Boolean ?: true
}
