// Stand-in for zoomimage's SubsamplingImageGenerateResult (io.github.panpf.zoomimage; its Android artifacts
// are not served here): what a generator made of a loaded image.
package com.github.panpf.zoomimage.subsampling

sealed interface SubsamplingImageGenerateResult {
    data class Success(val subsamplingImage: SubsamplingImage) : SubsamplingImageGenerateResult

    data class Error(val message: String) : SubsamplingImageGenerateResult
}
