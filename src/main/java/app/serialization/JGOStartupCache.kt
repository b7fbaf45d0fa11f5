/*
 * Wraps a list of StartupCacheItem so it reads as a List but serializes through
 * StartupCacheSerializer.
 */
package app.serialization

import com.calreren.sdk.network.StartupCacheItem
import kotlinx.serialization.Serializable

@Serializable(with = StartupCacheSerializer::class)
class JGOStartupCache(private val list: List<StartupCacheItem>) : List<StartupCacheItem> by list {
	companion object
}
