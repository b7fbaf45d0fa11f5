package com.calreren.sdk.ui

public data class AbsoluteLayout(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    override val padding: JGOEdges,
) : PaddingSpec() {
    /**
     * The empty companion lets extension functions be declared on AbsoluteLayout.Companion.
     */
    public companion object
}
