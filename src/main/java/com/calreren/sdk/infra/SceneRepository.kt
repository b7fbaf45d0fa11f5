/*
 * Caches scene JSON per property code and scene id, with fetch and modification times kept in two
 * separate long settings. All three settings share id.value as their key, so putScene, getScene
 * and clearAll keep them in step.
 */
package com.calreren.sdk.infra

import property.PropertyCode
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.persistent.SceneCacheEntry
import com.calreren.sdk.persistent.PropertySettings
import com.calreren.sdk.persistent.SettingEntry
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.box.SceneId

internal class SceneRepository(backend: SettingsBackend) : SettingEntry {
    /**
     * The converters pass the JSON through as a String; a stored value of any other type makes the
     * cast throw.
     */
    private val sceneJson = PropertySettings<String>(
        backend.createSettingEntry(
            "scene_json",
            { _: String, json: Any -> json as String },
            { _: String, json: String -> json }
        )
    )

    val lastFetched = backend.createLongSetting("scene_last_fetched")

    val lastModified = backend.createLongSetting("scene_last_modified")

    /**
     * Only the JSON decides whether an entry exists; missing timestamps are read as 0L.
     */
    fun getScene(propertyCode: PropertyCode, id: SceneId): SceneCacheEntry? {
        val key = id.value
        val scene = sceneJson.get(propertyCode, key)
        if (scene != null) {
            return SceneCacheEntry(
                id = id,
                lastFetched = lastFetched.get(propertyCode, key) ?: 0L,
                lastModified = lastModified.get(propertyCode, key) ?: 0L,
                json = scene,
            )
        } else {
            return null
        }
    }

    /**
     * Stores the JSON of a scene with its fetch time and the platform's version of it. A missing
     * version is stored as 0.
     */
    fun putScene(propertyCode: PropertyCode, id: JGOSceneId, json: String, fetched: Long, lastModified: Long?) {
        val key = id.value
        sceneJson.put(propertyCode, key, json)
        lastFetched.put(propertyCode, key, fetched)
        this.lastModified.put(propertyCode, key, lastModified ?: 0L)
    }

    /** Removes every stored scene with its timestamps, for all properties. */
    fun clearAll() {
        sceneJson.clearAll()
        lastFetched.clearAll()
        lastModified.clearAll()
    }
}
