/*
 * Receives a playback error. It casts the input to PlaybackException and sets errorFlag so the
 * caller can see that playback failed.
 */
package com.calreren.sdk.android.ui

import com.google.android.exoplayer2.PlaybackException
import kotlin.jvm.internal.Ref

class PlaybackErrorHandler(
    private val renderer: JGODialogRenderer,
    private val errorFlag: Ref.BooleanRef,
    dialogName: String,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        input as PlaybackException
        errorFlag.element = true
    }
}
