/*
 * Holds one stored scene's JSON with its fetch and modification times.
 */
package com.calreren.sdk.persistent

import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId

internal data class SceneCacheEntry(
    val id: SceneId,
    val lastFetched: Long,
    val lastModified: Long,
    val json: String
) {
    /**
     * Prints the whole JSON, so output grows with the scene.
     */
    override fun toString(): String =
        "Scene(id=$id, last_fetched=$lastFetched, last_modified=$lastModified, json=$json)"
}
