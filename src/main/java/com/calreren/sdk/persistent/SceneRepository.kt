/*
 * Keeps scene templates per property in a memory map backed by disk storage, and decides whether a
 * template may still be used. Lookups try memory first, then stored JSON, which is decoded on the
 * IO dispatcher and then cached in memory. storeTemplate writes both layers with a fresh fetch
 * time. A fetch time of 0 marks a scene invalidated: invalidateScenes writes 0 to memory and disk,
 * and getValidity reports INVALIDATED when it reads 0 back.
 */
package com.calreren.sdk.persistent

import property.PropertyCode
import app.serialization.JsonPair
import com.calreren.android.ShutdownAwareContext
import co.touchlab.stately.collections.ConcurrentMutableMap
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.SceneTemplate
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.network.models.JGOSceneModel
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.util.Marker
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import com.calreren.sdk.box.SceneId

internal class SceneRepository(
    private val errorHandler: JGOLogger,
    private val storage: com.calreren.sdk.infra.SceneRepository,
    clock: SessionClock,
    private val scheduler: Marker,
    internal val propertyManager: JGOPropertyManager
) {
    /**
     * Decoded templates by key, filled by retrieveSceneTemplate and storeTemplate and emptied by
     * clear.
     */
    private val sceneCache = ConcurrentMutableMap<CacheKey, SceneTemplate>()
    private val timestamps: ConcurrentMutableMap<CacheKey, Long> = ConcurrentMutableMap()

    fun clear() {
        sceneCache.clear()
        storage.clearAll()
    }

    /**
     * Checks the TTL first and the invalidation mark second, so INVALIDATED is only reported while
     * the TTL has not yet run out.
     */
    fun getValidity(template: SceneTemplate): SceneTemplate.Validity {
        val ttl = template.ttl
        // A negative TTL never expires by age and also skips the invalidation check.
        if (ttl < Duration.ZERO) {
            return SceneTemplate.Validity.VALID
        }

        val now = System.currentTimeMillis()
        // Example: fetched at 1,000 ms, now 61,000 ms and a TTL of 60 s gives 60 s elapsed, which
        // is at least the TTL, so TTL_EXPIRED.
        val timeSinceFetch = (now - template.fetchTime).toDuration(DurationUnit.MILLISECONDS)
        if (timeSinceFetch >= ttl) {
            return SceneTemplate.Validity.TTL_EXPIRED
        }

        val cacheKey = CacheKey(
            propertyCode = template.propertyCode,
            sceneId = template.sceneId
        )
        // The memory timestamp wins, and storage is read only when memory has no entry for this
        // key.
        val lastFetched = timestamps[cacheKey]
            ?: storage.lastFetched.get(cacheKey.propertyCode, cacheKey.sceneId.value)
        // Only an exact 0 counts as invalidated, and a missing timestamp is VALID.
        if (lastFetched != null && lastFetched == 0L) {
            return SceneTemplate.Validity.INVALIDATED
        } else {
            return SceneTemplate.Validity.VALID
        }
    }

    /**
     * Sets each scene's fetch time to 0 on disk and in memory, while the cached templates
     * themselves stay in place.
     */
    fun invalidateScenes(propertyCode: PropertyCode, sceneIds: Collection<SceneId>) {
        if (sceneIds.isNotEmpty()) {
            storage.lastFetched.putValues(propertyCode, sceneIds.associate {
                it.value to 0L
            })
            sceneIds.forEach { sceneId ->
                timestamps[CacheKey(propertyCode = propertyCode, sceneId = sceneId)] = 0L
            }
        }
    }

    /**
     * Invalidates every given scene whose stored version is missing or older than the
     * platform's.
     */
    fun invalidateOlderScenes(sceneTimestamps: Map<SceneId, Double>) {
        // Read once, so the filter and the invalidation use the same property code.
        val currentProperty = propertyManager.activePropertyCode
        sceneTimestamps.filter { (sceneId, platformLastModified) ->
            val deviceLastModified = storage.lastModified.get(currentProperty, sceneId.value)
            // Example: a stored 100.0 against a platform 150.0 is invalidated, while an equal
            // stored 150.0 is kept.
            deviceLastModified == null || deviceLastModified < platformLastModified
        }.let { olderScenes ->
            invalidateScenes(currentProperty, olderScenes.keys)
        }
    }

    suspend fun retrieveSceneTemplate(
        sceneId: SceneId?,
        propertyCode: PropertyCode
    ): SceneTemplate? {
        if (sceneId == null) return null

        // try from memory cache first
        getCachedTemplate(propertyCode, sceneId)?.let { return it }

        // try from disk cache
        val json = storage.getScene(propertyCode, sceneId) ?: return null

        // try deserialize it
        val sceneModel = try {
            // Decoding runs on the IO dispatcher, and a failed cast or decode is logged and yields
            // null.
            withContext((scheduler as ShutdownAwareContext).ioDispatcher) {
                Json.decodeFromString(JGOSceneModel.serializer(), json.json)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation stops the coroutine instead of being logged as a decode
            // failure.
            throw e
        } catch (e: Throwable) {
            errorHandler.logError(e)
            return null
        }

        // update memory cache
        val template = SceneTemplate(sceneModel, sceneId, json.lastFetched, propertyCode)
        val cacheKey = CacheKey(propertyCode = propertyCode, sceneId = sceneId)
        // Only memory is updated, because the disk copy was just read.
        sceneCache[cacheKey] = template

        return template
    }

    /** True when a template of [sceneId] for the active property is in memory or on disk. */
    fun hasScene(sceneId: JGOSceneId): Boolean {
        val propertyCode = propertyManager.activePropertyCode
        // The disk check does not decode the JSON, so a stored scene counts even if it would fail
        // to decode.
        return getCachedTemplate(propertyCode, sceneId) != null || storage.getScene(propertyCode, sceneId) != null
    }

    /**
     * Memory only: returns null for a null id or a missing key and never reads disk.
     */
    fun getCachedTemplate(propertyCode: PropertyCode, sceneId: JGOSceneId?): SceneTemplate? {
        if (sceneId == null) return null
        val cacheKey = CacheKey(propertyCode = propertyCode, sceneId = sceneId)
        return sceneCache[cacheKey]
    }

    fun storeTemplate(sceneTemplateId: JGOSceneId, jsonObj: JsonPair): SceneTemplate {
        // The pair's value must be a JGOSceneModel, or this cast throws.
        val sceneModel = jsonObj.value as JGOSceneModel
        val currentProperty = propertyManager.activePropertyCode
        // The same time goes to the memory timestamp and the template, replacing any 0 mark so
        // getValidity reports VALID again.
        val now = System.currentTimeMillis()
        val template = SceneTemplate(sceneModel, sceneTemplateId, now, currentProperty)
        // reset the timestamp in memory (disk timestamp will be updated below)
        timestamps[CacheKey(propertyCode = currentProperty, sceneId = sceneTemplateId)] = now
        // updated the disk cache
        storage.putScene(currentProperty, sceneTemplateId, jsonObj.json, template.fetchTime,
            sceneModel.lastModified)
        // updated the memory cache
        sceneCache[CacheKey(propertyCode = currentProperty, sceneId = sceneTemplateId)] = template
        return template
    }

    companion object
}
