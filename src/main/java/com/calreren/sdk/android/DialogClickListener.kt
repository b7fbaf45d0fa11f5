/*
 * Bridges Android dialog clicks to a suspended coroutine. A dialog is built inside
 * suspendCoroutine and given this listener with the continuation, and a click resumes it with the
 * value read from the source. The caller's suspend function then returns that value.
 */
package com.calreren.sdk.android

import android.content.DialogInterface
import android.widget.EditText
import com.calreren.sdk.android.ui.view.DateTimePickerView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

// Resumes [continuation] with a value read from [source]; [kind] selects how the value is read.
class DialogClickListener(
    val kind: Int,
    val continuation: Any,
    val source: Any
) : DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Kind 0 uses which as an index into shareActions, so the dialog adapter must list
            // that same list in the same order.
            0 -> (continuation as Continuation<Any?>).resume((source as JGOAndroidShareDialog).shareActions[which])
            1 -> (continuation as Continuation<Any?>).resume((source as EditText).text.toString())
            2 -> (continuation as Continuation<Any?>).resume((source as DateTimePickerView).selectedDateTime)
            else -> (continuation as Continuation<Any?>).resume((source as Ref.IntRef).element)
        }
    }
}
