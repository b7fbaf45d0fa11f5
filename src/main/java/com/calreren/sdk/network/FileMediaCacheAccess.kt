package com.calreren.sdk.network

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.`JGOEagerFileCache$Scope` as Scope
import property.PropertyCode

/*
 * The media cache as FileMediaCache asks it for items by name: the URL the item was listed under
 * stands in for the item while its file is not on disk.
 */

/**
 * The local file URL of the item key in scope, once its download (started here from alternateUrl
 * when it is neither on disk nor under way) has finished; null when there is none.
 */
internal suspend fun EagerFileCache.enqueueDownload(
    key: String,
    scope: Scope,
    propertyCode: PropertyCode,
    alternateUrl: String?,
): String? {
    if (alternateUrl != null) {
        enqueueDownload(StartupCacheItem(key, alternateUrl), scope)
    }
    return awaitLocalPath(key, scope, propertyCode, alternateUrl)
}

/**
 * The local file URL of the item key in scope when its file is on disk; otherwise the URL it was
 * listed under, or the key itself when it was never listed.
 */
internal fun EagerFileCache.localFileUrl(
    key: String,
    scope: Scope,
    propertyCode: PropertyCode,
    alternateUrl: String?,
): String = resolveLocalFileUrl(key, scope, propertyCode, alternateUrl) ?: alternateUrl ?: key

/** Logs message at debug level: see [JGOLogger.d]. */
internal fun JGOLogger.logDebug(message: String) = d(message)
