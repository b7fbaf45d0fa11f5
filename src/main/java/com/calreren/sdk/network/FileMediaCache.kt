package com.calreren.sdk.network

import com.calreren.sdk.actiondata.getActivePropertyCode
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.`JGOEagerFileCache$Scope` as Scope
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.property.JGOPropertyManager
import storage.typedStore

/**
 * This module takes an item name and gives back a local path to the
 * cached item.
 *
 * Its job is to provide the "lookup" and "fetch" operations for fetching assets
 * by item name.
 *
 * Note: Items are grouped by scope
 */
internal class FileMediaCache(
    private val sceneLoader: EagerFileCache,
    private val propertyManager: JGOPropertyManager,
    private val logger: JGOLogger,
    settings: SettingsBackend,
) {
    // scope path -> [name:url]
    private val assetUrlCache = settings.typedStore<Map<String, String>>("asset_urls")
    // scope -> [name:url]
    private val scopeItemMaps: MutableMap<Scope, Map<String, String>> =
        mutableMapOf()

    /**
     * Restores persisted maps. Stored keys that match no Scope path, or that hold no map, are
     * skipped.
     */
    init {
        for (key in assetUrlCache.keys()) {
            val scope = Scope.entries.firstOrNull { it.path == key }
            if (scope != null) {
                val map = assetUrlCache[key]
                if (map != null) {
                    scopeItemMaps[scope] = map
                }
            }
        }
    }

    /**
     * alternateUrl is null when the item was never recorded for this scope.
     */
    suspend fun fetchItem(
        key: String,
        scope: Scope,
    ): String? {
        val propertyCode = propertyManager.getActivePropertyCode()
        return sceneLoader.enqueueDownload(
            key = key,
            scope = scope,
            propertyCode = propertyCode,
            alternateUrl = scopeItemMaps[scope]?.get(key),
        )
    }

    fun getItemPath(
        name: String,
        scope: Scope,
    ): String {
        // The path depends on the property code active at call time.
        val propertyCode = propertyManager.getActivePropertyCode()
        return sceneLoader.localFileUrl(
            key = name,
            scope = scope,
            propertyCode = propertyCode,
            alternateUrl = scopeItemMaps[scope]?.get(name),
        )
    }

    /**
     * Yields null for a null key or a scope with no recorded items.
     */
    fun getCachedValue(key: String?, scope: Scope): String? = scopeItemMaps[scope]?.get(key)

    /**
     * Records each item in the scope's map, persists the map and
     * hands the items to the media cache
     */
    fun setItems(items: List<StartupCacheItem>, scope: Scope) {
        logger.logDebug("Setting media items for scope: $scope count: ${items.size} assets")
        // With duplicate names, the later item's url wins.
        val map = mutableMapOf<String, String>()
        for (item in items) {
            map[item.name] = item.url
        }
        // Replaces the scope's whole map, so items from an earlier call are dropped. The map is
        // persisted under scope.path, the key that init matches on.
        scopeItemMaps[scope] = map
        assetUrlCache.set(map, scope.path)
        val propertyCode = propertyManager.getActivePropertyCode()
        sceneLoader.setItems(items = items, scope = scope, propertyCode = propertyCode)
    }

    companion object
}
