package com.calreren.sdk.android.ui

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.monitor.JGOVariable
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.ui.compose.TextMeasurer
import app.modules.ExpressionContext

class LayoutMeasureProvider(repository: VariableRepository) {
    private val layoutMonitor: JGOVariable =
        repository.createInstanceVariable("layoutMeasurement", ObjectType, null)

    fun findLayout(context: ExpressionContext): TextMeasurer? =
        layoutMonitor.readValue(context) as? TextMeasurer
}
