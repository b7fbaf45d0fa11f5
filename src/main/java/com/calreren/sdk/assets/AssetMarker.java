package com.calreren.sdk.assets;

import com.calreren.sdk.network.JGOEagerFileCache$Scope;

/**
 * Resolves an asset name bundled with the app to a URI the players can open.
 */
public interface AssetMarker {
    /**
     * The URI of the bundled resource for name, or null when the app has none.
     */
    String getRawResourceUri(String name, JGOEagerFileCache$Scope scope);
}
