/*
 * Resumes a waiting continuation from a callback. Kind 0 wraps the Long input in Duration2 and
 * resumes with its date in UTC. Other kinds expect a Throwable input and resume with Unit.
 */
package com.calreren.sdk.android.ui

import com.calreren.sdk.util.Duration2
import com.calreren.sdk.util.toLocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResultResumer(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> continuation.resume(Duration2(input as Long).toLocalDateTime(TimeZone.UTC).date)
        else -> continuation.resume((input as Throwable).let {})
    }
}
