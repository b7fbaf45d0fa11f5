/*
 * Holds a text field's Compose state together with its input and event callbacks. The colour
 * starts black, alpha2 starts at 1 and the border width starts at 4.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.runtime.mutableStateOf
import com.calreren.sdk.ui.TextFieldViewModel
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.util.HexColor

internal class TextFieldViewState(
    viewModel: TextFieldViewModel,
    val onInput: (Any?, Any?) -> Unit,
    val onEvent: () -> Unit,
) : ComposeStateHolder(viewModel), UiTarget {
    val color = mutableStateOf(HexColor.BLACK)
    val alpha2 = mutableStateOf(1f)
    val borderWidth = mutableStateOf(4f)
}
