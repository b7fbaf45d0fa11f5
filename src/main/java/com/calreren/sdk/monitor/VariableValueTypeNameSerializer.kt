/*
 * Serializes variable value type names as plain strings, writing each name's jsonName and reading
 * it back through fromJsonName.
 */
package com.calreren.sdk.monitor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VariableValueTypeNameSerializer : KSerializer<JGOVariableValueType.Name> {
    /**
     * The descriptor declares a primitive string, so formats encode the name as a bare string
     * rather than as an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("JGOVariableValueType.Name", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: JGOVariableValueType.Name) {
        encoder.encodeString(value.jsonName)
    }

    override fun deserialize(decoder: Decoder): JGOVariableValueType.Name {
        return JGOVariableValueType.Name.fromJsonName(decoder.decodeString())
    }
}
