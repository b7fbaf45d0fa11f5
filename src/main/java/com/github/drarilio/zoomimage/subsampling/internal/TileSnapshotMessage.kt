/*
 * Builds a TileManager log line about a tile snapshot update from two plain counts and seven
 * IntRef holders. The holders are references and their elements are read only when invoke runs, so
 * counts changed after construction still show in the text.
 */
package com.github.drarilio.zoomimage.subsampling.internal

import kotlin.jvm.internal.Ref.IntRef

class TileSnapshotMessage(
    val onKeyboardDismiss: Int,
    val onImpressionEdit: Int,
    val onFieldTap: IntRef,
    val currentTap: IntRef,
    val selectedTapX: IntRef,
    val selectedTapY: IntRef,
    val selectedTapXCoordinate: IntRef,
    val extraTop: IntRef,
    val sq: IntRef
) : () -> Any? {

    override fun invoke(): Any? {
        // The text labels follow parameter order, not the parameter names: the first int is the
        // sample size and the second is the foreground tile count.
        val builder = StringBuilder("TileManager. updateTileSnapshotList. sampleSize=").append(onKeyboardDismiss)
        builder.append(", foregroundTileCount=").append(onImpressionEdit)
        builder.append(", foregroundInsideCount=").append(onFieldTap.element)
        builder.append(", foregroundOutsideCount=").append(currentTap.element)
        builder.append(", foregroundLoadedCount=").append(selectedTapX.element)
        builder.append(", foregroundLoadingCount=").append(selectedTapY.element)
        builder.append(", foregroundAnimatingCount=").append(selectedTapXCoordinate.element)
        builder.append(", backgroundTileCount=").append(extraTop.element)
        builder.append(", backgroundFreeCount=")
        // The last count, the separator and the builder are passed to C4.a_2.s, and its result is
        // what invoke returns.
        return C4.a_2.s(sq.element, ", ", builder)
    }
}
