/*
 * Shows a single-choice list dialog and suspends until its listeners resume the coroutine. A
 * shared IntRef holds the current selection. It starts at initialIndex, or at -1 when none is
 * given, and goes to the item listener. The OK-button listener receives it together with the
 * continuation.
 */
package com.calreren.sdk.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calreren.sdk.android.DialogClickListener
import com.calreren.sdk.android.ui.DismissClickListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.SingleChoiceListener
import com.calreren.sdk.android.ui.UiDismissCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

data class ListPicker(
    val items: ArrayList<String>,
    val initialIndex: Int?,
    val title: String?,
    val trigger: UiTarget?,
) : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? = suspendCancellableCoroutine { continuation ->
        val renderer = scope as JGODialogRenderer
        val selectedIndex = Ref.IntRef().apply {
            // -1 means no item starts checked, which is also the value setSingleChoiceItems takes
            // for no checked item.
            element = initialIndex ?: -1
        }
        val dialog = MaterialAlertDialogBuilder(renderer.activity)
            .setTitle(title)
            .setSingleChoiceItems(
                items.toTypedArray(),
                initialIndex ?: -1,
                SingleChoiceListener(selectedIndex, 2)
            )
            .setOnDismissListener(UiDismissCallback(renderer, continuation, 5))
            .setPositiveButton("OK", DialogClickListener(3, continuation, selectedIndex))
            .setNegativeButton("Cancel", DismissClickListener.NEGATIVE)
            .create().apply {
                // Touches outside the dialog don't close it, so the list can't be dropped by a
                // stray tap.
                setCanceledOnTouchOutside(false)
            }

        dialog.show()
    }
}
