package resolvers

import app.serialization.JsonPair
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * Decodes a value with the given serializer and keeps the JSON text it was read from beside it.
 * Works with the Json format only.
 */
open class MemberResolver(private val serializer: KSerializer<*>) : KSerializer<JsonPair> {
    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): JsonPair {
        val input = decoder as JsonDecoder
        val element = input.decodeJsonElement()
        val value = input.json.decodeFromJsonElement(serializer, element)
            ?: throw IllegalArgumentException("null value for ${descriptor.serialName}")
        return JsonPair(value, element.toString())
    }

    override fun serialize(encoder: Encoder, value: JsonPair) {
        val output = encoder as JsonEncoder
        output.encodeJsonElement(output.json.parseToJsonElement(value.json))
    }
}
