/*
 * Handles a keyboard action of a form text field by clearing focus and then submitting the field's
 * model. The second constructor ignores its action code, so every key acts alike.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.ui.UiToggleable

internal class KeyboardActionHandler(
    private val focusManager: FocusManager,
    private val viewModel: UiToggleable
) : (KeyboardActionScope) -> Unit {
    /**
     * The handler of the Go (0), Search (1) or Send (2) key; all three act alike.
     */
    constructor(focusManager: FocusManager, viewModel: UiToggleable, @Suppress("UNUSED_PARAMETER") action: Int) :
        this(focusManager, viewModel)

    /**
     * The cast throws if the model is not a FormTextFieldBox.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
        (viewModel as FormTextFieldBox).submit()
    }
}
