package com.calreren.sdk.android.ui

import com.google.android.exoplayer2.PlaybackException
import functions.Transform
import kotlin.jvm.internal.Ref

class PlaybackErrorHandler(
    private val renderer: JGODialogRenderer,
    private val errorFlag: Ref.BooleanRef,
    dialogName: String,
) : Transform {
    override fun invoke(input: Any?) {
        input as PlaybackException
        errorFlag.element = true
    }
}
