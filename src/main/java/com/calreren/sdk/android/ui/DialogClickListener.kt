/*
 * Maps a dialog button click to an outcome. Kind 0 resumes a waiting Boolean continuation with
 * true and kind 1 with false. Any other kind stores the clicked button's index in an IntRef.
 */
package com.calreren.sdk.android.ui

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class DialogClickListener(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as CancellableContinuation<Boolean>).resume(true)
            1 -> (target as CancellableContinuation<Boolean>).resume(false)
            else -> (target as Ref.IntRef).element = which
        }
    }
}
