package com.calreren.sdk.actiondata

import com.calreren.sdk.box.SignatureBox
import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.TextFieldViewState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The view that shows the signature box: the one registered last, or null while none is. */
internal val SignatureBox.target: UiTarget? get() = registeredViews.lastOrNull()

/**
 * Captures the signature the field shows, as [options] ask, and returns the capture. onInput holds
 * the capture in the compiled form of a suspend function of the options.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun TextFieldViewState.onInput(options: JGOCaptureOptions): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        (onInput as (Any?, Any?) -> Any?)(options, continuation)
    }
