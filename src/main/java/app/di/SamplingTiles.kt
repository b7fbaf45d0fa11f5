package app.di

/** A tile of a subsampled image, decoded at [sampleSize] (1 is full resolution). */
interface SamplingTiles {
    val sampleSize: Int
}
