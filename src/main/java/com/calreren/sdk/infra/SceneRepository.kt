package com.calreren.sdk.infra

import property.PropertyCode
import com.calreren.sdk.actiondata.ObjectWrapper
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.persistent.SceneCacheEntry
import com.calreren.sdk.persistent.SettingEntry
import com.calreren.sdk.persistent.SettingsBackend

internal class SceneRepository(backend: SettingsBackend) : SettingEntry {
    /**
     * The identity converters keep the scene JSON as a raw string.
     */
    private val sceneJson = ObjectWrapper(
        backend.createSettingEntry(
            settingName = "scene_json",
            jsonToObject = { it },
            objectToJson = { it }
        )
    )

    /**
     * The timestamps are keyed by the same property code and scene id as the JSON.
     */
    private val lastFetched = ObjectWrapper(backend.createLongSetting("scene_last_fetched"))

    private val lastModified = ObjectWrapper(backend.createLongSetting("scene_last_modified"))

    /**
     * Returns null when no JSON is stored for this property and scene. A missing timestamp reads
     * as 0.
     */
    fun getScene(propertyCode: PropertyCode, id: JGOSceneId): SceneCacheEntry? {
        val key = id.value
        val scene = sceneJson.getProperty(propertyCode, key) as String?
        if (scene != null) {
            return SceneCacheEntry(
                id = id,
                lastFetched = lastFetched.getProperty(propertyCode, key) as Long? ?: 0L,
                lastModified = lastModified.getProperty(propertyCode, key) as Long? ?: 0L,
                json = scene,
            )
        } else {
            return null
        }
    }
}
