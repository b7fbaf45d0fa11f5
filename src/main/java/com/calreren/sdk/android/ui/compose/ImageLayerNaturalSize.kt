/*
 * Stores a reported natural size on the image box, ignoring any report that arrives after
 * disposal.
 */
package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.box.ImageBox
import com.calreren.sdk.ui.ImageLayerViewModel

internal fun ImageLayerViewModel.onNaturalSizeDetermined(width: Int, height: Int) {
    val box = (this as ImageBox)
    if (box.isDisposed) return
    box.naturalWidth.update(width)
    box.naturalHeight.update(height)
}
