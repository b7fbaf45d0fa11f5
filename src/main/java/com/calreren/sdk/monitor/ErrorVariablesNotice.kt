/*
 * Shows the given variable names as one comma-separated toast through dialogs.await.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.ui.JGOToast
import com.calreren.sdk.ui.UiSingletons

internal suspend fun JGOVariableMonitor.showErrorVariables(
    errorVars: List<String>
) {
    // Over 15 names keeps the first 15, so 20 names end with "5 more...".
    val varList = if (errorVars.size > 15) {
        (errorVars.take(15) + "${errorVars.size - 15} more...").joinToString(", ")
    } else {
        errorVars.joinToString(", ")
    }
    dialogs.await(
        JGOToast("Variable error(s): $varList", UiSingletons.first)
    )
}
