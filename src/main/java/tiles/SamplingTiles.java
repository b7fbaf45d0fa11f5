/*
 * Value holder pairing a sample size with a tile list; two holders are equal when both match.
 */
package tiles;

import java.util.ArrayList;

public final class SamplingTiles {
    public final int sampleSize;
    public final ArrayList tiles;

    public SamplingTiles(int sampleSize, ArrayList tiles) {
        this.sampleSize = sampleSize;
        // The list is kept by reference, so later changes to it change this holder's equality and
        // hash.
        this.tiles = tiles;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SamplingTiles)) {
            return false;
        }
        SamplingTiles samplingTiles = (SamplingTiles) obj;
        return this.sampleSize == samplingTiles.sampleSize && this.tiles.equals(samplingTiles.tiles);
    }

    public final int hashCode() {
        // Example: sampleSize 2 with a list hashing to 7 gives 7 + 62 = 69.
        return this.tiles.hashCode() + (this.sampleSize * 31);
    }

    public final String toString() {
        return "SamplingTiles(sampleSize=" + this.sampleSize + ", tiles=" + this.tiles + ")";
    }
}
