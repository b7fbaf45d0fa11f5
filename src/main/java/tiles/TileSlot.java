/*
 * Describes a tile slot's size, loaded and visible state, with calls to load and reset it.
 */
package tiles;

public interface TileSlot {
    int getHeight();

    int getWidth();

    boolean isLoaded();

    boolean isVisible();

    void load();

    void reset();
}
