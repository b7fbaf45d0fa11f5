/*
 * Asks the renderer to select a document with the given capture options and returns its result
 * unchanged.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.JGODialogRenderer

data class SelectDocument(val options: JGOCaptureOptions) : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? {
        return (scope as JGODialogRenderer).selectDocument(options)
    }
}
