/*
 * Reads the startup cache, a JSON object held inside one string, into a JGOStartupCache of key and
 * content pairs. Blank or unparsable text gives an empty cache instead of an error.
 */
package app.serialization

import com.calreren.sdk.network.StartupCacheItem
import app.modules.ModelJsonCodec
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

object StartupCacheSerializer : KSerializer<JGOStartupCache> {
	private val json = ModelJsonCodec.json
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JGOStartupCache", PrimitiveKind.STRING)

	override fun deserialize(decoder: Decoder): JGOStartupCache {
		// Text that is only whitespace also returns an empty cache here, before any parsing.
		val startupResult = decoder.decodeString().takeIf { it.isNotBlank() }
			?: return JGOStartupCache(listOf())

		val cache: JsonObject = try {
			json.decodeFromString(JsonObject.serializer(), startupResult)
		} catch (e: SerializationException) {
			return JGOStartupCache(listOf())
		}

		// Each value must be a JSON primitive, because jsonPrimitive throws for an object or array
		// and the catch above does not cover that. Reading content drops the quotes, so
		// {"a":"x","b":2} becomes the items (a, x) and (b, 2).
		return JGOStartupCache(cache.map { (key, value) ->
			StartupCacheItem(key, value.jsonPrimitive.content)
		})
	}

	override fun serialize(encoder: Encoder, value: JGOStartupCache) {
		TODO()
	}
}
