package app.serialization

import app.modules.ModelJsonCodec
import conversion.toLinkedHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

object StartupGlobalsSerializer : KSerializer<JGOStartupGlobals> {
	private val json = ModelJsonCodec.json
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JGOStartupGlobals", PrimitiveKind.STRING)

	override fun deserialize(decoder: Decoder): JGOStartupGlobals {
		// Blank input gives an empty map.
		val globalsResult = decoder.decodeString().takeIf { it.isNotBlank() }
			?: return JGOStartupGlobals(mapOf())

		// Unlike the startup cache, malformed JSON is not caught here and reaches the caller.
		val jsonObject = json.decodeFromString(JsonObject.serializer(), globalsResult)
		return JGOStartupGlobals(jsonObject.toLinkedHashMap())
	}

	override fun serialize(encoder: Encoder, obj: JGOStartupGlobals) {
		TODO()
	}
}
