/*
 * Shows a two-button modal confirmation dialog and suspends the caller until the dialog reports
 * back. The init block rejects a blank message or blank button labels before any dialog is built.
 * handle then creates the dialog on the renderer's activity and hands the same continuation to the
 * click listeners and the dismiss callback.
 */
package com.calreren.sdk.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calreren.sdk.android.ui.DialogClickListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.UiDismissCallback
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * If [title] is null, the dialog is shown with an empty title.
 */
public data class Confirm(
    val message: CharSequence,
    val confirmBtn: String,
    val denyBtn: String,
    val title: String?,
) : ActionHandler() {
    /**
     * The checks run at construction, so an invalid Confirm throws IllegalArgumentException before
     * handle can be called.
     */
    init {
        if (this.message.isBlank()) {
            throw IllegalArgumentException("Failed requirement.")
        } else if (this.confirmBtn.isBlank()) {
            throw IllegalArgumentException("Failed requirement.")
        } else if (this.denyBtn.isBlank()) {
            throw IllegalArgumentException("Failed requirement.")
        }
    }
    override suspend fun handle(scope: ActionScope): Any? {
        scope as JGODialogRenderer
        return suspendCancellableCoroutine { continuation ->
            MaterialAlertDialogBuilder(scope.activity)
                .setTitle(title ?: "")
                .setMessage(message)
                .setOnDismissListener(UiDismissCallback(scope, continuation, 0))
                .setPositiveButton(confirmBtn, DialogClickListener(continuation, 0))
                .setNegativeButton(denyBtn, DialogClickListener(continuation, 1))
                .create()
                .apply {
                    // An outside tap cannot close the dialog, so it cannot end the suspension
                    // without a button or another dismissal.
                    setCanceledOnTouchOutside(false)
                }
                .show()
        }
    }
}
