/*
 * Preloads one image URL with asyncOnly set and logs success or any thrown failure at verbose
 * level, so a failed image never throws.
 */
package com.calreren.sdk.assets

import com.calreren.sdk.util.JGOLogLevel

internal suspend fun JGOAssetPreloader.preloadImage(url: String) {
    try {
        imagePreloader.preload(url, asyncOnly = true)
        errorLogger.logMessage(JGOLogLevel.VERBOSE) {
            "Loaded image $url"
        }
    } catch (t: Throwable) {
        errorLogger.logMessage(JGOLogLevel.VERBOSE, t) {
            "Failed to preload image $url"
        }
    }
}
