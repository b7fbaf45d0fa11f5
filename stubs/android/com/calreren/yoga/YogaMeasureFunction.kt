// Stand-in for the Yoga flex layout engine: the measure callback of a leaf node. It gets the space
// offered inside the node's padding and border on each axis, with the mode that says how binding it
// is (UNDEFINED: none, EXACTLY: that size, AT_MOST: no more than that), and answers the content size.
package com.calreren.yoga

import com.calreren.yoga.enums.YogaMeasureMode

fun interface YogaMeasureFunction {
    fun measure(width: Float, widthMode: YogaMeasureMode, height: Float, heightMode: YogaMeasureMode): YogaSize
}

data class YogaSize(val width: Float, val height: Float)
