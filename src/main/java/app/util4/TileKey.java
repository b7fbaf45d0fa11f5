/*
 * Immutable value key for a map tile, with equals and hashCode built from the same three ints so
 * that equal keys hash alike.
 */
package app.util4;

// zoom, tileX, tileY — int fields, equality by all three
public final class TileKey {
    public final int zoom;
    public final int tileX;
    public final int tileY;

    public TileKey(int zoom, int tileX, int tileY) {
        this.zoom = zoom;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof TileKey)) {
            return false;
        }
        final TileKey _this = this;
        final TileKey _that = (TileKey) that;
        return _this.zoom == _that.zoom
            && _this.tileX == _that.tileX
            && _this.tileY == _that.tileY;
    }

    @Override
    public final int hashCode() {
        // Example: zoom 1, x 2, y 3 gives (1 * 31 + 2) * 31 + 3 = 1026.
        return (zoom * 31 + tileX) * 31 + tileY;
    }

    @Override
    public final String toString() {
        // Prints x and y before the zoom, so zoom 1, x 2, y 3 shows as 2,3:1.
        return tileX + "," + tileY + ":" + zoom;
    }
}
