// Stand-in for zoomimage's TileImage and BitmapTileImage (io.github.panpf.zoomimage; its Android artifacts
// are not served here): a decoded region of an image.
package com.github.panpf.zoomimage.subsampling

import android.graphics.Bitmap

interface TileImage {
    val key: String
}

class BitmapTileImage(val bitmap: Bitmap, override val key: String, val fromCache: Boolean) : TileImage {
    override fun toString(): String =
        "BitmapTileImage(key='$key', size=${bitmap.width}x${bitmap.height}, fromCache=$fromCache)"
}
