// The Java class JGOBoxUtilsKt (JGOEdges' companion) has the default facade name.
@file:JvmName("JGOBoxUtils")

package com.calreren.sdk.ui

import app.box.layout.BottomKeyword
import app.box.layout.CenterKeyword
import app.box.layout.LeftKeyword
import app.box.layout.MiddleKeyword
import app.box.layout.RightKeyword
import app.box.layout.TopKeyword
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.NodeAttributeProperty

/**
 * Reads each padding side's default value as a number, in left, top, right, bottom order; a
 * non-numeric default fails the cast.
 */
internal fun BaseBox.toInsets() = JGOEdges(
    (padding.left.defaultValue as Number).toFloat(),
    (padding.top.defaultValue as Number).toFloat(),
    (padding.right.defaultValue as Number).toFloat(),
    (padding.bottom.defaultValue as Number).toFloat(),
)

internal fun NodeAttributeProperty.resolveDimension(): Float {
    // An edge or centre keyword source gives 0 whatever the default; otherwise the default must be
    // a number, so 12 gives 12f.
    return when (source?.type) {
        TopKeyword,
        LeftKeyword,
        CenterKeyword,
        MiddleKeyword,
        RightKeyword,
        BottomKeyword -> 0f
        else -> (defaultValue as Number).toFloat()
    }
}
