/*
 * Form text field box whose toggle state always reads false, through isEnabled2, and which accepts
 * only TextFieldState listeners.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.UiToggleable
import com.calreren.sdk.ui.compose.TextFieldState

public class ToggleFormTextFieldBox(context: BoxContext) : FormTextFieldBox(context), UiToggleable {
    /**
     * The JVM getter is named isEnabledToggle rather than the default isEnabled.
     */
    @get:JvmName("isEnabledToggle")
    val isEnabled: Boolean
        get() = false

    override fun isEnabled2(): Boolean = isEnabled

    override fun addListener(view: UiTarget) {
        view as TextFieldState
        super.addListener(view)
    }
}
