package com.calreren.sdk.assets;

/**
 * Declares no methods; implementing it only tags the type.
 */
public interface AssetMarker {
}
