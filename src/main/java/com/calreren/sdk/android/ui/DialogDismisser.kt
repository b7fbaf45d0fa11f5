/*
 * Tracks a dialog's visibility. A true input marks the dialog as shown. A later false input
 * dismisses it, unless keepOpen is set. A false input that arrives before any true is ignored.
 */
package com.calreren.sdk.android.ui

import android.app.Dialog
import kotlin.jvm.internal.Ref

class DialogDismisser(
    private val shownFlag: Ref.BooleanRef,
    private val keepOpen: Boolean,
    private val dialog: Dialog,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        if (input as Boolean) {
            shownFlag.element = true
        } else if (shownFlag.element && !keepOpen) {
            dialog.dismiss()
        }
    }
}
