package com.calreren.sdk.android.ui

import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.toLocalDateTime
import datetime.Calendar2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResultResumer(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> continuation.resume(Duration2(input as Long).toLocalDateTime(Calendar2.DEFAULT).value)
        else -> continuation.resume((input as Throwable).let {})
    }
}
