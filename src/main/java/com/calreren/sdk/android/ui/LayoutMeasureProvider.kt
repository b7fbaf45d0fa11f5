/*
 * Holds the current text measurer in a variable named "layoutMeasurement", created in the given
 * repository. Boxes read it through findLayout. registerLayout and unregisterLayout set and clear
 * the measurer.
 */
package com.calreren.sdk.android.ui

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.monitor.JGOVariable
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.ui.compose.TextMeasurer
import app.modules.ExpressionContext

class LayoutMeasureProvider(repository: VariableRepository) {
    private val layoutMonitor: JGOVariable =
        repository.createInstanceVariable("layoutMeasurement", ObjectType, null)

    internal fun findLayout(context: ExpressionContext): TextMeasurer? =
        layoutMonitor.readValue(context) as? TextMeasurer

    /** Makes measurer the one boxes measure their text with. */
    internal fun registerLayout(measurer: TextMeasurer) = layoutMonitor.setValue(measurer)

    /** Withdraws measurer, unless another one has been registered since. */
    internal fun unregisterLayout(measurer: TextMeasurer) {
        // The check compares by identity (===). It reads through ExpressionContext.contextKey
        // rather than through a caller's context.
        if (layoutMonitor.readValue(ExpressionContext.contextKey) === measurer) layoutMonitor.setValue(null)
    }
}
