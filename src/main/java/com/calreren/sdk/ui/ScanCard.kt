/*
 * Hands card scanning to the renderer's launcher with the given regex and returns its result
 * unchanged.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.android.ui.JGODialogRenderer

data class ScanCard(val regex: Regex) : ActionHandler() {
    override suspend fun handle(scope: ActionScope): Any? {
        return (scope as JGODialogRenderer).launcher.cardScan(regex)
    }
}
