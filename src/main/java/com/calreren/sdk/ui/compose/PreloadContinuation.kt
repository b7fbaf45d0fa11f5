/*
 * Holds the suspended state of the owner's preload call. When resumed, it stores the delivered
 * value and calls preload again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.ui.compose

import com.calreren.sdk.assets.JGOFontLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PreloadContinuation(
    private val owner: JGOComposeFontLoader,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {

    var label = 0
    /**
     * The value from the latest resumption, kept so preload can read it when it continues.
     */
    var result: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // sign bit tells the state machine in preload that it is being resumed
        label = label or Int.MIN_VALUE
        return owner.preload(null, this as Continuation<JGOFontLoader.Source>)
    }
}
