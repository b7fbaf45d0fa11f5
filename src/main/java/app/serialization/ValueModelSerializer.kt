/*
 * Maps ValueModel to and from raw JSON and reuses JsonElement's descriptor. Decoding reads a whole
 * JSON element and converts it with toValue, and encoding converts the value with toJsonElement
 * and writes it through JsonElement's serializer.
 */
package app.serialization

import conversion.toJsonElement
import conversion.toValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement

object ValueModelSerializer : KSerializer<ValueModel> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): ValueModel {
        // This cast means only JSON decoders are accepted; any other decoder fails with
        // ClassCastException.
        val input = decoder as JsonDecoder
        val element = input.decodeJsonElement()
        return ValueModel(element.toValue())
    }

    override fun serialize(encoder: Encoder, value: ValueModel) {
        encoder.encodeSerializableValue(
            JsonElement.serializer(),
            toJsonElement(value.value),
        )
    }
}
