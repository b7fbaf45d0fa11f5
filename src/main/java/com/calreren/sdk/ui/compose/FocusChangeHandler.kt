/*
 * Handles focus changes of a form text field. Gaining focus scrolls the field into view. For an
 * enabled field, every change is recorded in focusedAttr, and losing focus while focusedFlag is
 * set applies the current value.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.ui.UiToggleable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class FocusChangeHandler(
    private val scope: CoroutineScope,
    private val viewModel: UiToggleable,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // bringIntoView suspends, so it is launched in the scope and the handler returns at
            // once.
            scope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
        val isFocused = focusState.isFocused
        // Throws ClassCastException if the model is not a FormTextFieldBox.
        val uiModel = viewModel as FormTextFieldBox
        if (!uiModel.disabled) {
            uiModel.focusedAttr.update(isFocused)
            if (!isFocused && uiModel.focusedFlag) {
                // A null current value is applied as an empty string.
                uiModel.applyValue(uiModel.currentValue.get() as String? ?: "")
            }
        }
    }
}
