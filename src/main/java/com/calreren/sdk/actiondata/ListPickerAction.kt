package com.calreren.sdk.actiondata

import com.calreren.sdk.ui.ListPicker

/**
 * SELECT_ITEM: shows the labels of the options (read by ActionOptionsParser) in a picker and gives
 * the value of the option picked, or null when the picker is dismissed without a pick.
 */
internal class ListPickerAction(@JvmField val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? {
        val parsed = ActionOptionsParser(this)
        val labels = ArrayList(parsed.options.labels.map { it.toString() })
        val index = context.inputController.await(ListPicker(labels, null, null, null)) as? Int ?: return null
        return parsed.options.values.getOrNull(index)
    }

    override fun toString(): String = "SELECT_ITEM"
}
