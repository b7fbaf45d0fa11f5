/*
 * Declares no members, so it can serve only as a shared marker type for implementations.
 */
package com.calreren.sdk.assets;

public interface AssetCallback {
}
