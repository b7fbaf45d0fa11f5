// Stand-in for zoomimage's IntRectCompat (io.github.panpf.zoomimage; its Android artifacts are not served
// here): a rectangle in whole pixels, as region decoders are asked for one.
package com.github.panpf.zoomimage.util

data class IntRectCompat(val left: Int, val top: Int, val right: Int, val bottom: Int)
