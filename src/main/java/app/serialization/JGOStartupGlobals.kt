/*
 * Delegates all Map reads to the wrapped map, while StartupGlobalsSerializer handles its
 * serialization.
 */
package app.serialization

import kotlinx.serialization.Serializable

@Serializable(with = StartupGlobalsSerializer::class)
class JGOStartupGlobals(private val map: Map<String, Any?>) : Map<String, Any?> by map {
	companion object
}
