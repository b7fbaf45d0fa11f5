// Stand-in for zoomimage's ImageSource (io.github.panpf.zoomimage; its Android artifacts are not served
// here): where the bytes of an image are read from.
package com.github.panpf.zoomimage.subsampling

import okio.Source

interface ImageSource {
    /** Opens a new stream over the whole image; the caller closes it. */
    fun openSource(): Source
}
