// Stand-in for zoomimage's ImageInfo (io.github.panpf.zoomimage; its Android artifacts are not served
// here): the size and type of an image as its file gives them.
package com.github.panpf.zoomimage.subsampling

data class ImageInfo(val width: Int, val height: Int, val mimeType: String)
