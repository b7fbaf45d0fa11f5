package com.calreren.sdk.box

import binding.bindView
import com.calreren.sdk.ui.ViewBoxUiElement
import com.calreren.sdk.ui.compose.ImageBoxState

public class ViewBox(parameters: BoxParameters) : ImageBox(parameters), ViewBoxUiElement {
    /**
     * Binds through bindView to an ImageBoxState, the same state type image views use.
     */
    override fun addListener(view: ImageBoxState) {
        bindView(this, view)
    }
}
