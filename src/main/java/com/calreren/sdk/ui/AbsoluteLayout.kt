/*
 * Holds a box's absolute position, size and padding, and reports the padding as its insets.
 */
package com.calreren.sdk.ui

public data class AbsoluteLayout(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val padding: JGOEdges,
) : PaddingSpec() {
    override fun getInsets(): JGOEdges = padding

    public companion object
}
