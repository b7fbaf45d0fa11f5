/*
 * A form text field box that reports itself always enabled and is multiline only for the TEXTAREA
 * type. Listeners must be TextFieldState views, or the cast fails.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.UiToggleable
import com.calreren.sdk.ui.compose.TextFieldState

internal class ToggleableBox(parameters: BoxParameters) : FormTextFieldBox(parameters), UiToggleable,
    com.calreren.sdk.ui.JGOTextFieldViewModel {
    /** A TEXTAREA takes several lines; a TEXTFIELD one. */
    override fun isMultiline(): Boolean = type == com.calreren.sdk.box.params.JGOBoxType.TEXTAREA

    override fun isEnabled2(): Boolean = true

    override fun addListener(view: UiTarget) {
        super.addListener(view as TextFieldState)
    }
}
