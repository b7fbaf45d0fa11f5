package com.calreren.sdk.box

import com.calreren.sdk.android.ui.compose.onNaturalSizeDetermined
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.ViewBoxUiElement
import com.calreren.sdk.ui.compose.ImageBoxState

public class ViewBox(parameters: BoxParameters) : ImageBox(parameters), ViewBoxUiElement {
    /**
     * Binds through bindView to an ImageBoxState, the same state type image views use.
     */
    override fun addListener(view: UiTarget) {
        view as ImageBoxState
        super.addListener(view)
    }

    /** The image layer found the image's natural size, width by height pixels: the box keeps it. */
    override fun onSizeChanged(width: Int, height: Int) = onNaturalSizeDetermined(width, height)
}
