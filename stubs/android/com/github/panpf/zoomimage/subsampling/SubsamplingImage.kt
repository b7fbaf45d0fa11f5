// Stand-in for zoomimage's SubsamplingImage (io.github.panpf.zoomimage; its Android artifacts are not
// served here): the image to read at full size, and its info when it is already known.
package com.github.panpf.zoomimage.subsampling

data class SubsamplingImage(val imageSource: ImageSource, val imageInfo: ImageInfo? = null)
