/*
 * Closable session that creates keyed tiles for a viewport and resolution and exposes a
 * SceneStore.
 */
package tiles;

import app.log.IntRect;

public interface CompositionSession extends AutoCloseable {
    CompositionSession acquire();

    Tile createTile(String key, IntRect viewport, int resolution);

    SceneStore getState();

    void prepare();
}
