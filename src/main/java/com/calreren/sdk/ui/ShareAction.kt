package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.JGODialogRenderer

data class ShareAction(
    val shareData: JGOShareData,
) : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? {
        // The cast throws ClassCastException unless the scope is a JGODialogRenderer.
        val renderer = scope as JGODialogRenderer
        // The destination picked is what the SHARE action waits for and reports.
        return renderer.share(shareData)
    }

    override fun toString(): String = "Share(shareData=$shareData)"
}
